/*
 * Converts between bytes and URL-safe Base64 text; encode is used for outgoing packets and decode
 * for upload replies.
 */
package com.ralbenex.network;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

	 public static String encode(byte[] input) {
		 
		// The encoded bytes are turned into a string with the platform charset.
		return new String(Base64.encode(input, Base64.URL_SAFE));
	 }
	 
	 
	 /**
	  * Returns an empty string only when UTF-8 is unsupported.
	  */
	 public static String decode(byte[] input) {
		 try {
			return new String(Base64.decode(input, Base64.URL_SAFE), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		 return "";
	 }

}
