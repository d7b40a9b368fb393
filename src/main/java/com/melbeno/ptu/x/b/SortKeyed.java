/*
 * Supplies the string that breaks ties when IndexedItem entries share a first letter.
 */
package com.melbeno.ptu.x.b;

import java.io.Serializable;

public interface SortKeyed extends Serializable {

    String getSortKey();
}
