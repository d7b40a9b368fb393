package com.melbeno.ptu.nosql;

/** The user record that SettingsStore keeps as JSON. */
public class UserInfo {
}
