/*
 * Setters fill each file as it is read, and only path, addDate, duration and mediaType can be read
 * back. Equality and hashing rest on the path alone, so two entries with the same path count as
 * one even when their other fields differ. Sorting uses addDate alone.
 */
package com.melbeno.ptu.adapter.album.entity;

import android.text.TextUtils;

/**
 * One image (media type 1) or video (media type 2) read from MediaStore. Two files are equal when
 * their paths are; the natural order is newest first.
 */
public class AlbumFile implements Comparable<AlbumFile> {

    /**
     * The path is the identity key, so changing it on a file already in a HashSet or HashMap
     * leaves the entry in the wrong bucket.
     */
    private String path;
    private String bucketName;
    private String mimeType;
    /** Seconds since the epoch, as MediaStore's DATE_ADDED. */
    private long addDate;
    private float latitude;
    private float longitude;
    private long size;
    /** Milliseconds; videos only. */
    private long duration;
    private int mediaType;
    /** Index in the list the adapter shows. */
    private int position;
    private boolean checked;
    private boolean disable;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    public int compareTo(AlbumFile other) {
        // The arguments are reversed so the later date sorts first: with this at 100 and other at
        // 200 it returns 1, placing this after other.
        return Long.compare(other.addDate, addDate);
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals is true for two null paths, so two files without a path are equal, and
        // instanceof is false for null.
        return obj instanceof AlbumFile && TextUtils.equals(path, ((AlbumFile) obj).path);
    }

    @Override
    public int hashCode() {
        // It returns 0 for a null path, which matches equals treating all null paths as the same.
        return path == null ? 0 : path.hashCode();
    }
}
