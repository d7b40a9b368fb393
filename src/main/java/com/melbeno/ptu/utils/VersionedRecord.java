/*
 * Holds one record of payload, timestamp, owner id, source id, count and version, and converts it
 * to and from a single colon-separated string. The field constructor sets the payload to "1" and
 * the timestamp to the current time in milliseconds. serialize() writes the six fields in that
 * order, and the string constructor reads them back.
 */
package com.melbeno.ptu.utils;

import java.util.Date;

public class VersionedRecord {
    private String payload;
    private int count;
    private String timestamp;
    private String sourceId;
    private String ownerId;
    private String version;

    public VersionedRecord(String ownerId, String sourceId, int count, String version) {
        this.payload = "1";
        this.timestamp = generateTimestamp();
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.count = count;
        this.version = version;
    }

    /**
     * Needs at least five parts, or indexing throws, and part 4 must parse as an int. Owner and
     * source ids must not contain ':' since only the version is rejoined. Example:
     * "1:42:a:b:3:x:y" gives count 3 and version "x:y", while "1:42:a:b:3" gives version "".
     */
    public VersionedRecord(String serialized) {
        String[] parts = serialized.split(":");
        this.payload = parts[0];
        this.timestamp = parts[1];
        this.ownerId = parts[2];
        this.sourceId = parts[3];
        this.count = Integer.parseInt(parts[4]);
        if (parts.length >= 6) {
            this.version = parts[5];
        } else {
            this.version = "";
        }
        // The version may itself contain ':' separators; join the remaining parts back
        for (int idx = 6; idx < parts.length; idx++) {
            this.version += (":" + parts[idx]);
        }
    }

    private String generateTimestamp() {
        return Long.toString(new Date().getTime());
    }

    public String serialize() {
        return this.payload + ":" + this.timestamp + ":" + this.ownerId + ":" + this.sourceId + ":" + this.count + ":" + this.version;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getPayload() {
        return this.payload;
    }

    public String getVersion() {
        return this.version;
    }

    public int getCount() {
        return this.count;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Sets only the timestamp; the other strings stay null and count stays 0 until set.
     */
    public VersionedRecord() {
        this.timestamp = generateTimestamp();
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
