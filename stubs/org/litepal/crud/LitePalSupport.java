// Replacement of LitePal's LitePalSupport (org.litepal.guolindev:core 3.x, not served here): base class of
// the entities that LitePal stores; save() inserts or updates the row (and links saved children held in
// list fields), delete() removes it. The SQL work is in ModelStore.
package org.litepal.crud;

public class LitePalSupport {
    /** The row id once saved, 0 before. */
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        return ModelStore.save(this);
    }

    /** Deletes this object's row; returns the number of rows deleted. */
    public int delete() {
        return ModelStore.delete(this);
    }
}
