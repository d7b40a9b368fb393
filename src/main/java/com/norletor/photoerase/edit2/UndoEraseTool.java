/*
 * Stroke tool that reports its history changes through EventPoster instead of drawing them into
 * the image.
 */
package com.norletor.photoerase.edit2;

import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.PathStroke;

import java.util.LinkedList;
import java.util.List;

public class UndoEraseTool extends StrokeTool {

    /**
     * Moves the newest stroke to the redo list, then posts both lists even when nothing was
     * undone.
     */
    @Override
    public boolean undo() {
        boolean result = false;
        if(strokes==null||strokes.size()==0){
            result = false;
        }else{
            result = true;
            if(redoStrokes==null){
                redoStrokes = new LinkedList<>();
            }
            PathStroke stroke = strokes.removeLast();
            if(stroke!=null){
                redoStrokes.add(stroke);
            }
        }
        EventPoster.postPhotoLists(strokes,redoStrokes);
        return result;
    }


    /**
     * Clears the redo history, posts the current strokes with no redo list, then posts code 1002.
     */
    @Override
    public void commit(List<PathStroke> strokes) {
        redoStrokes = null;
        EventPoster.postPhotoLists(this.strokes,null);
        EventPoster.postCode(1002);
    }

    /**
     * Restores the newest redo stroke, creating the stroke list if needed, and posts both lists.
     */
    @Override
    public boolean next() {
        boolean result = false;
        if(redoStrokes==null||redoStrokes.size()==0){
            result = false;
        }else{
            result = true;
            if(strokes==null){
                strokes=new LinkedList<>();
            }
            strokes.add(redoStrokes.removeLast());
        }
        EventPoster.postPhotoLists(strokes, redoStrokes);
        return result;
    }
}
