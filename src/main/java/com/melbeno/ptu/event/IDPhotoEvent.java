/*
 * Event with a single code, 1001, whose payload is stored by ObjectEvent and may be null.
 */
package com.melbeno.ptu.event;

import androidx.annotation.Nullable;

public class IDPhotoEvent extends ObjectEvent{

    //图片合成主页加载背景图
    public static final int USE_MASK = 1001;

    public IDPhotoEvent(int what, @Nullable Object value) {
        super(what, value);
    }
}
