/*
 * Provides a lazily created LiteOrm database named "rhythmschool" at schema version 2, with debug
 * output on. The first call builds it, and later calls return the same instance and ignore their
 * context.
 */
package com.telberel.rhythmschoolstudent.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;

public class DatabaseProvider
{

    static LiteOrm instance;

    public static LiteOrm getDatabase(Context context)
    {
        if (instance == null)
        {
            DataBaseConfig config = new DataBaseConfig(context, "rhythmschool");
            config.debugged = true;
            config.dbVersion = 2;
            instance = LiteOrm.newSingleInstance(config);
        }
        return instance;
    }
}
