/*
 * Declares an empty interface with no members; BasePresenter implements it.
 */
package com.melbeno.ptu.base;

public interface LazyMarker {
}
