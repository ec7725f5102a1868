/*
 * Lazily creates and caches one LiteOrm instance for the "rhythmschool" database at schema version
 * 2 with debugging on. Later calls return the cached instance and ignore their context.
 */
package com.telberel.rhythmschoolstudent.databases;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;

public class DatabaseProvider {

    static LiteOrm instance;

    public static LiteOrm getDatabase(Context context) {
        if (instance == null) {
            DataBaseConfig config = new DataBaseConfig(context, "rhythmschool");
            config.debugged = true;
            config.dbVersion = 2;
            instance = LiteOrm.newSingleInstance(config);
        }
        return instance;
    }

}
