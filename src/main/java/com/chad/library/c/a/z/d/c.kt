package com.chad.library.c.a.z.d

interface c {

    /**
     * footerNode is nullable, so every caller has to handle null.
     */
    val footerNode: b?
}
