/*
 * Keeps undo and redo stacks of disk snapshots for the editor. addBitmap writes each bitmap to the
 * shared disk cache in a background task, and only once the write finishes is a DiskTransition for
 * it pushed onto the undo stack on the main thread. popUndo moves the top step to the redo stack
 * and returns the step now on top, which the caller restores; popRedo moves a step back and
 * returns it. getInstance must run before any save, because it creates the static disk cache.
 */
package com.norletor.photoerase.history;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.util.EventPoster;
import com.melbeno.ptu.utility.BitmapFileUtils;
import com.norletor.photoerase.util.PathStroke;

import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class HistoryManager {
    private final Deque<Transition> undoStack = new LinkedList<>();
    private final Deque<Transition> redoStack = new LinkedList<>();
    /**
     * Counts snapshots since the last clear and is never lowered by undo, so saves made after an
     * undo get fresh keys.
     */
    int index = 0;
    public static BitmapDiskCache diskCache;
    private static HistoryManager instance;

    public static HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
            try {
                diskCache = new BitmapDiskCache();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void addBitmap(Bitmap bitmap) {
        // The index is incremented here, and the task keeps a copy of it taken when it is
        // created.
        index++;
        // A new snapshot starts a fresh branch, so steps that were undone can no longer be redone.
        redoStack.clear();
        new SaveBitmapTask().execute(bitmap);
    }


    public class SaveBitmapTask extends AsyncTask<Bitmap, Integer, Void> {
        /**
         * E.g. the third addBitmap gives taskIndex 3 and the key md5("3"), the same key
         * DiskTransition(3) reads.
         */
        private final int taskIndex = index;

        @Override
        protected Void doInBackground(Bitmap... params) {

            Log.e("test_","index:"+taskIndex+",add:"+BitmapFileUtils.md5(String.valueOf(taskIndex)));
            try {
                diskCache.putBitmap(BitmapFileUtils.md5(String.valueOf(taskIndex)), params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground, even when the write threw, so the step
            // is pushed either way.
            pushUndo(new DiskTransition(taskIndex));
            EventPoster.postRemove();
            EventPoster.postCode(1004);
        }
    }

    public void clear() {
        // Disk entries are not removed; after a reset the next save reuses key md5("1") and
        // overwrites that entry.
        index = 0;
        if (!undoStack.isEmpty()) {
            undoStack.clear();
        }
        if (!redoStack.isEmpty()) {
            redoStack.clear();
        }
    }

    public Transition popRedo() {
        Log.i("test_", "---------------- popRedo----->> " + undoStack.size() + "   " + redoStack.size());
        if (redoStack.isEmpty()) {
            return null;
        }
        Transition transition = redoStack.removeLast();
        if (transition != null) {
            // The cast assumes only DiskTransition instances are pushed, as addBitmap and popUndo
            // do.
            Log.e("dbg","redo transition index: "+ ((DiskTransition)transition).getPageIndex());
            pushUndo(transition);
        }
        return transition;
    }

    public Transition popUndo() {
        Log.i("test_", "---------------- popUndo----->> " + undoStack.size() + "   " + redoStack.size());
        if (undoStack.isEmpty()) {
            return null;
        }
        Transition transition = undoStack.removeLast();
        if (transition != null) {
            Log.e("dbg","undo transition index: "+ ((DiskTransition)transition).getPageIndex());
            pushRedo(transition);
        }

        // E.g. with steps 1 and 2, undo moves 2 to redo and returns 1; undoing 1 empties the
        // stack, so DiskTransition(0) is returned to reset the image.
        if(undoStack.size() == 0){
            return new DiskTransition(0);
        }

        Log.i("test_", " popUndo------------- " + ((DiskTransition)undoStack.getLast()).getPageIndex());
        try {
            return  undoStack.getLast();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
            return new DiskTransition(0);
        }
    }

    public void pushRedo(Transition transition) {
        redoStack.addLast(transition);
        Log.i("test_", "----------------pushRedo----->> " + undoStack.size() + "   " + redoStack.size());

    }

    public void pushUndo(Transition transition) {
        undoStack.addLast(transition);
        Log.i("test_", "----------------pushUndo----->> " + index + "    " + undoStack.size() + "   " + redoStack.size());

    }

    public void updateSelectedState(View view, List<PathStroke> lines, boolean isUndo) {
        boolean isEmpty;
        if (isUndo) {
            isEmpty = undoStack.isEmpty();
        } else {
            isEmpty = redoStack.isEmpty();
        }

        boolean isSelect = !isEmpty;
        // The view counts as selected when the chosen stack has a step or lines holds any stroke.
        if (!isSelect && (lines == null || lines.isEmpty())) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }
    }

}
