package com.melbeno.ptu.nosql;

/** A subscription's price entry, kept as JSON in SettingsStore and found by its type. */
public class SubscriptionPrice {
    private String subType;

    public String getSubType() {
        return subType;
    }
}
