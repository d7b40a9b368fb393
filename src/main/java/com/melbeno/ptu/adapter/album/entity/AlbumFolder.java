package com.melbeno.ptu.adapter.album.entity;

import java.util.ArrayList;

/**
 * A named group of album files (a MediaStore bucket, or the "all" folder), with the flag that puts
 * a camera tile first in the grid.
 */
public class AlbumFolder {
    private String name;
    private final ArrayList<AlbumFile> albumFiles = new ArrayList<>();
    private boolean checked;
    private boolean showCamera;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
