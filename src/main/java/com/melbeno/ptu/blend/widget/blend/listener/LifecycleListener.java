/*
 * Four lifecycle callbacks: start, stop, pause and resume.
 */
package com.melbeno.ptu.blend.widget.blend.listener;

public interface LifecycleListener {
    void onStart();
    void onStop();
    void onPause();
    void onResume();
}
