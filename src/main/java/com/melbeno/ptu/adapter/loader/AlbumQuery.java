/*
 * Reads images and videos from the MediaStore external content tables and groups them into folders
 * by bucket display name, plus one leading folder that holds every file. queryImages and
 * queryVideos walk their cursors, build an AlbumFile per row and apply the size, MIME type and,
 * for videos, duration filters. Each file kept goes into both the "all" folder and its bucket
 * folder in a shared map. The three public load methods run one or both queries, sort every
 * folder's files and return the "all" folder first, then the bucket folders.
 */
package com.melbeno.ptu.adapter.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.album.entity.AlbumFile;
import com.melbeno.ptu.adapter.album.entity.AlbumFolder;
import com.melbeno.ptu.adapter.album.entity.MediaFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AlbumQuery {
    /**
     * Column order matters because both query loops read by index: path 0, bucket name 1, MIME
     * type 2, date added 3, latitude 4, longitude 5, size 6, and for videos only, duration 7.
     */
    private static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE
    };
    private static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION
    };

    private Context context;

    /**
     * A filter whose filter() returns true rejects the value; a null filter leaves that check off.
     */
    private MediaFilter<Long> sizeFilter;
    private MediaFilter<String> mimeTypeFilter;
    private MediaFilter<Long> durationFilter;

    // When set, filtered files are kept but marked as disabled instead of being skipped
    private boolean includeFiltered;

    public AlbumQuery(Context context, MediaFilter<Long> sizeFilter,
                      MediaFilter<String> mimeTypeFilter,
                      MediaFilter<Long> durationFilter, boolean includeFiltered) {
        this.context = context;
        this.sizeFilter = sizeFilter;
        this.mimeTypeFilter = mimeTypeFilter;
        this.durationFilter = durationFilter;
        this.includeFiltered = includeFiltered;
    }

    @WorkerThread
    private void queryImages(Map<String, AlbumFolder> albumFolderHashMap, AlbumFolder allAlbumFolder) {
        // No selection, arguments or sort order are passed, so every row of the table is read and
        // the order comes only from the later sort.
        Cursor imgCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION, null, null, null);

        Log.e("test","cursor---"+imgCursor);
        if (imgCursor != null) {
            Log.e("test","cursor----"+imgCursor.getCount());
            while (imgCursor.moveToNext()) {
                String path = imgCursor.getString(0);
                String name = imgCursor.getString(1);

                String mimeType = imgCursor.getString(2);
                long addedDate = imgCursor.getLong(3);

                float latitude = imgCursor.getFloat(4);
                float longitude = imgCursor.getFloat(5);

                long size = imgCursor.getLong(6);

                AlbumFile albumFile = new AlbumFile();
                // Media type 1 marks images, and AlbumImageAdapter treats any value other than 2
                // as an image.
                albumFile.setMediaType(1);
                albumFile.setPath(path);
                albumFile.setBucketName(name);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(addedDate);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(size);

                // Each rejecting filter either disables the file and keeps it, or skips the row.
                // With includeFiltered set, a file rejected by size still goes through the MIME
                // type check, which at most disables it again.
                if (sizeFilter != null && sizeFilter.filter(size)) {
                    if (includeFiltered) {
                        albumFile.setDisable(true);
                    } else {
                        continue;
                    }
                }

                if (mimeTypeFilter != null && mimeTypeFilter.filter(mimeType)) {
                    if (includeFiltered) {
                        albumFile.setDisable(true);
                    } else {
                        continue;
                    }
                }


                // The same AlbumFile object goes into the "all" folder and into its bucket folder,
                // so a change such as setChecked shows in both.
                allAlbumFolder.addAlbumFile(albumFile);

                // Folders are keyed by bucket display name, so two directories with the same name
                // share one folder; the first file seen for a name creates it.
                AlbumFolder albumFolder = albumFolderHashMap.get(name);
                if (albumFolder != null) {
                    albumFolder.addAlbumFile(albumFile);
                } else {
                    albumFolder = new AlbumFolder();
                    albumFolder.setName(name);
                    albumFolder.addAlbumFile(albumFile);
                    albumFolderHashMap.put(name, albumFolder);
                }
            }

            imgCursor.close();
        }
    }

    @WorkerThread
    private void queryVideos(Map<String, AlbumFolder> albumFolderHashMap, AlbumFolder allAlbumFolder) {
        Cursor videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, null, null, null);

        if (videoCursor != null) {
            while (videoCursor.moveToNext()) {
                String path = videoCursor.getString(0);

                String name = videoCursor.getString(1);

                String mimeType = videoCursor.getString(2);
                long addedDate = videoCursor.getLong(3);
                float latitude = videoCursor.getFloat(4);
                float longitude = videoCursor.getFloat(5);
                long size = videoCursor.getLong(6);

                // Duration is read only for videos, and it is the value the duration filter tests.
                long duration = videoCursor.getLong(7);
                AlbumFile albumFile = new AlbumFile();
                albumFile.setMediaType(2);
                albumFile.setPath(path);
                albumFile.setBucketName(name);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(addedDate);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(size);
                albumFile.setDuration(duration);

                if (sizeFilter != null && sizeFilter.filter(size)) {
                    if (includeFiltered) {
                        albumFile.setDisable(true);
                    } else {
                        continue;
                    }
                }
                if (mimeTypeFilter != null && mimeTypeFilter.filter(mimeType)) {
                    if (includeFiltered) {
                        albumFile.setDisable(true);
                    } else {
                        continue;
                    }
                }
                // Only videos go through the duration filter; images never have it checked.
                if (durationFilter != null && durationFilter.filter(duration)) {
                    if (includeFiltered) {
                        albumFile.setDisable(true);
                    } else {
                        continue;
                    }
                }

                allAlbumFolder.addAlbumFile(albumFile);

                AlbumFolder albumFolder = albumFolderHashMap.get(name);
                if (albumFolder != null) {
                    albumFolder.addAlbumFile(albumFile);
                } else {
                    albumFolder = new AlbumFolder();
                    albumFolder.setName(name);
                    albumFolder.addAlbumFile(albumFile);
                    albumFolderHashMap.put(name, albumFolder);
                }
            }

            videoCursor.close();
        }
    }

    @WorkerThread
    public ArrayList<AlbumFolder> loadImageFolders() {
        Map<String, AlbumFolder> albumFolderHashMap = new HashMap<>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        // The "all" folder starts checked, and its name comes from a string resource that differs
        // per load method.
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(context.getString(R.string.album_all_images));

        queryImages(albumFolderHashMap, allAlbumFolder);

        ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
        // Files are ordered by AlbumFile's own compareTo.
        Collections.sort(allAlbumFolder.getAlbumFiles());
        albumFolders.add(allAlbumFolder);
        // HashMap iteration has no defined order, so the bucket folders after the first can come
        // back in any order from one load to the next.
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : albumFolderHashMap.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            albumFolders.add(albumFolder);
        }

        return albumFolders;
    }

    @WorkerThread
    public ArrayList<AlbumFolder> loadImagesAndVideos() {
        Map<String, AlbumFolder> albumFolderHashMap = new HashMap<>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(context.getString(R.string.album_all_images_videos));

        // Images are queried before videos into the same map and "all" folder, so a bucket holding
        // both kinds becomes one folder with both; the sort that follows sets the final order.
        queryImages(albumFolderHashMap, allAlbumFolder);
        queryVideos(albumFolderHashMap, allAlbumFolder);

        ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
        Collections.sort(allAlbumFolder.getAlbumFiles());
        albumFolders.add(allAlbumFolder);
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : albumFolderHashMap.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            albumFolders.add(albumFolder);
        }

        return albumFolders;
    }

    @WorkerThread
    public ArrayList<AlbumFolder> loadVideoFolders() {
        Map<String, AlbumFolder> albumFolderHashMap = new HashMap<>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(context.getString(R.string.album_all_videos));

        // Only videos are queried here, so the result has the same shape as loadImageFolders with
        // video files and the duration filter applied.
        queryVideos(albumFolderHashMap, allAlbumFolder);

        ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
        Collections.sort(allAlbumFolder.getAlbumFiles());
        albumFolders.add(allAlbumFolder);
        for (Map.Entry<String, AlbumFolder> albumFolderEntry : albumFolderHashMap.entrySet()) {
            AlbumFolder albumFolder = albumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            albumFolders.add(albumFolder);
        }

        return albumFolders;
    }

}
