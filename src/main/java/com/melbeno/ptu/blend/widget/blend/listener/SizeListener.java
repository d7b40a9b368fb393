/*
 * A lifecycle listener that is also told the new width and height.
 */
package com.melbeno.ptu.blend.widget.blend.listener;

public interface SizeListener extends LifecycleListener {
    void onSizeChanged(int w,int h);
    void onReset2();
}
