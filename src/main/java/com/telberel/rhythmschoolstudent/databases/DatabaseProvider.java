package com.telberel.rhythmschoolstudent.databases;

import android.content.Context;

import com.litesuits.b.a.b_2;

public class DatabaseProvider {

    static com.litesuits.b.a_2 instance;

    /**
     * Builds the instance on the first call under the name "rhythmschool"; later calls ignore the
     * context and return the cached one.
     */
    public static com.litesuits.b.a_2 getDatabase(Context context) {
        if (instance == null) {
            b_2 config = new b_2(context, "rhythmschool");
            config.Wm = true;
            config.Wo = 2;
            instance = com.litesuits.b.a_2.a(config);
        }
        return instance;
    }

}
