package com.melbeno.ptu.model;

/**
 * The config that ResourceHelper.loadOutConfig reads from assets/json/out.json with Gson; nothing
 * reads its content, so it declares no fields.
 */
public class OutConfig {
}
