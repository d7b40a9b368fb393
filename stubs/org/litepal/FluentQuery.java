// Replacement of LitePal's FluentQuery (org.litepal.guolindev:core 3.x, not served here): a query built by
// LitePal.where(...), run against the entity's table with the values as SQL parameters.
package org.litepal;

import org.litepal.crud.ModelStore;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String where;
    private String[] whereArgs;

    FluentQuery() {
    }

    /** The first string is the WHERE clause with ? placeholders, the rest its values. */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelStore.query(modelClass, where, whereArgs, null, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = ModelStore.query(modelClass, where, whereArgs, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
