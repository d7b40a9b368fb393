/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbenex.kernel;

public class EmptyHolder {
}
