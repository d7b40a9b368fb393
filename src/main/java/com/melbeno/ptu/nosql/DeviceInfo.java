package com.melbeno.ptu.nosql;

/** The device record that SettingsStore keeps as JSON beside the user's. */
public class DeviceInfo {
}
