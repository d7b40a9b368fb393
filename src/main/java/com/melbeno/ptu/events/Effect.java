package com.melbeno.ptu.events;

import android.graphics.Canvas;

/**
 * An effect drawn over a layer; returns whether it changed anything.
 */
public interface Effect {

    boolean apply(Canvas canvas, EditLayer layer);
}
