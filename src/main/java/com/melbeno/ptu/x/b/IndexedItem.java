/*
 * Wraps a sortable item with its first letter and pinyin data. Entries are ordered by that letter,
 * with '#' placed after 'Z', and then by the item's sort key.
 */
package com.melbeno.ptu.x.b;

import java.io.Serializable;

public class IndexedItem<T extends SortKeyed> implements Serializable, Comparable<IndexedItem<T>> {

    public final T item;
    char firstLetter;
    String pinyin;
    String[] pinyins;

    int position;

    IndexedItem(final T item) {
        this.item = item;
    }

    @Override
    public int compareTo(IndexedItem<T> another) {
        // Ranks are char codes, so the subtraction cannot overflow. '#' ranks as 'Z' + 1 = 91, so
        // for example 'B' (66) sorts before it.
        int result = getSortRank() - another.getSortRank();
        if (result == 0) {
            result = item.getSortKey().compareTo(another.item.getSortKey());
        }
        return result;
    }

    int getSortRank() {
        return firstLetter == '#' ? 'Z' + 1 : (int) firstLetter;
    }

    public char getFirstLetter() {
        return firstLetter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("--firstChar--").append(firstLetter);
        sb.append("--pinyins:");
        for (String pinyin : pinyins) {
            sb.append(pinyin);
        }
        return sb.toString();
    }
}
