/*
 * Event asking for fragment navigation, with codes 1 to 4 and an optional payload held by
 * ObjectEvent and read through its typed getters.
 */
package com.melbeno.ptu.event;

import androidx.annotation.Nullable;

public class FragmentEvent extends ObjectEvent {

    public static final int FRAGMENT_POP_BACK = 1;

    public static final int FRAGMENT_SHOW_CATALOG = 2;

    public static final int FRAGMENT_SHOW_DETAIL = 3;

    public static final int FRAGMENT_ADD_STICKER = 4;

    public FragmentEvent(int what) {
        super(what);
    }

    public FragmentEvent(int what, @Nullable Object value) {
        super(what, value);
    }
}
