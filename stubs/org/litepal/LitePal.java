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

    /** All rows of the entity's table. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelStore.query(modelClass, null, null, "id asc", null);
    }

    /** Saves every object in one transaction; false (and nothing saved) when one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return ModelStore.saveAll(collection);
    }
}
