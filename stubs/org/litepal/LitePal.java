// Replacement of LitePal's LitePal facade (org.litepal.guolindev:core 3.x, JCenter only, not served here):
// initialize, the database described by assets/litepal.xml, and the static queries and saveAll the
// project calls. The SQL work is in org.litepal.crud.ModelStore.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelStore;

import java.util.Collection;
import java.util.List;

public class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        ModelStore.initialize(context);
    }

    /** Opens (creating or extending the mapped tables) and returns the database. */
    public static SQLiteDatabase getDatabase() {
        return ModelStore.database();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** All rows of the entity's table, or only those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return ModelStore.query(modelClass, null, null, "id asc", null);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        in.append(')');
        return ModelStore.query(modelClass, in.toString(), args, "id asc", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = ModelStore.query(modelClass, null, null, "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Saves every object in one transaction; false (and nothing saved) when one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return ModelStore.saveAll(collection);
    }
}
