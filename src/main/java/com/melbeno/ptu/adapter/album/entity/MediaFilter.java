package com.melbeno.ptu.adapter.album.entity;

/**
 * A rule over one attribute of a media file (size, MIME type, duration) that AlbumQuery applies
 * while reading MediaStore.
 */
public interface MediaFilter<T> {
    /**
     * @return true when the file must be left out (or shown disabled).
     */
    boolean filter(T attributes);
}
