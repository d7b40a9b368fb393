/*
 * Package-private holder for four integer edges, set once through the constructor.
 */
package com.norletor.photoerase.bean;

class Bounds {

    int left;
    int top;
    int right;
    int bottom;

    Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
