/*
 * Loads album folders off the main thread through an AlbumQuery, picking images, videos or both by
 * loadType, and marks files from an earlier selection as checked. doInBackground builds an
 * AlbumLoadResult, and onPostExecute hands its folders and checked files to the listener on the
 * main thread.
 */
package com.melbeno.ptu.adapter.loader;

import android.os.AsyncTask;

import com.melbeno.ptu.adapter.album.entity.AlbumFile;
import com.melbeno.ptu.adapter.album.entity.AlbumFolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumLoadTask extends AsyncTask<Void, Void, AlbumLoadTask.AlbumLoadResult> {

    /**
     * Load-type codes used only by this task; they are distinct from the media type values 1 and 2
     * that AlbumQuery stores on each file.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE_VIDEO = 2;

    private int loadType;
    private List<AlbumFile> selectedFiles;
    private AlbumQuery query;
    private OnAlbumLoadedListener callback;

    public AlbumLoadTask(
            @MediaType int loadType,
            List<AlbumFile> selectedFiles,
            AlbumQuery query,
            OnAlbumLoadedListener callback) {
        this.loadType = loadType;
        this.selectedFiles = selectedFiles;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected AlbumLoadResult doInBackground(Void... params) {
        ArrayList<AlbumFolder> albumFolders;

        switch (loadType) {
            case TYPE_IMAGE: {
                albumFolders = query.loadImageFolders();
                break;
            }
            case TYPE_VIDEO: {
                albumFolders = query.loadVideoFolders();
                break;
            }
            case TYPE_IMAGE_VIDEO: {
                albumFolders = query.loadImagesAndVideos();
                break;
            }
            default:
                // Any other loadType ends the background work with an AssertionError instead of
                // returning an empty folder list.
                throw new AssertionError("This should not be the case.");
        }

        AlbumLoadResult result = new AlbumLoadResult();
        result.folders = albumFolders;
        // checkedFiles stays null when there was no earlier selection.
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            // Mark previously selected files as checked in the "all" folder
            ArrayList<AlbumFile> checkedFiles = new ArrayList<>();
            // Folder 0 is the "all" folder that every AlbumQuery load method puts first, so it
            // holds every loaded file. Matching uses AlbumFile.equals, and because the same
            // objects also sit in the bucket folders, setChecked shows there too. A file listed
            // twice in selectedFiles is added to checkedFiles twice.
            List<AlbumFile> albumFiles = albumFolders.get(0).getAlbumFiles();
            for (AlbumFile albumFile : selectedFiles) {
                for (int j = 0; j < albumFiles.size(); j++) {
                    AlbumFile file = albumFiles.get(j);
                    if (albumFile.equals(file)) {
                        file.setChecked(true);
                        checkedFiles.add(file);
                    }
                }
            }
            result.checkedFiles = checkedFiles;
        }
        return result;
    }

    @Override
    protected void onPostExecute(AlbumLoadResult result) {
        // Anything the callback throws is printed and not rethrown from onPostExecute.
        try {
            callback.onLoaded(result.folders, result.checkedFiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class AlbumLoadResult {
        public ArrayList<AlbumFolder> folders;
        ArrayList<AlbumFile> checkedFiles;
    }

    public interface OnAlbumLoadedListener {
        void onLoaded(ArrayList<AlbumFolder> folders, ArrayList<AlbumFile> checkedFiles);
    }

    public @interface MediaType {
    }
}
