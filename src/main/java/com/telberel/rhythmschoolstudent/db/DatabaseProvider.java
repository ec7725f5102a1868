package com.telberel.rhythmschoolstudent.db;

import android.content.Context;

import com.b.a.a.b_2;

public class DatabaseProvider
{

    static com.b.a.a_2 instance;

    public static com.b.a.a_2 getDatabase(Context context)
    {
        if (instance == null)
        {
            b_2 config = new b_2(context, "rhythmschool");
            config.QH = true;
            config.QJ = 2;
            instance = com.b.a.a_2.a(config);
        }
        return instance;
    }
}
