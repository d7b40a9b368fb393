/*
 * A Draft subtype that adds no fields or behaviour.
 */
package com.melbeno.ptu.draft;

public class SimpleDraft extends Draft {

}
