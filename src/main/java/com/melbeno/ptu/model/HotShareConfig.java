package com.melbeno.ptu.model;

/**
 * The hot-share config that ResourceHelper.loadHotShareConfig reads from assets/json/hotshare.json
 * with Gson; nothing reads its content, so it declares no fields.
 */
public class HotShareConfig {
}
