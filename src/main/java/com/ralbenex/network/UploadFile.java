/*
 * Pairs an open input stream with a part name and an accepted-types string; the two-argument
 * constructor sets JPEG and PNG as the accepted types.
 */
package com.ralbenex.network;

import java.io.InputStream;

public class UploadFile {
	
	private String accept;
	private InputStream stream;
	private String name;
	
	public InputStream getStream() {
		return stream;
	}

	public String getName() {
		return name;
	}

	public UploadFile(InputStream stream, String name) {
		this(stream, name, "image/jpeg, image/png");
	}
		 
	public UploadFile(InputStream stream, String name, String accept) {
		this.stream = stream;
		this.name = name;
		this.accept = accept;
	}

}
