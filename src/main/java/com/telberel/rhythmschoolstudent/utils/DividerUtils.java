package com.telberel.rhythmschoolstudent.utils;

import android.content.Context;

import com.telberel.rhythmschoolstudent.R;

public class DividerUtils {

    /**
     * Takes its height from R.dimen.default_divider_height. The primary version passes the given
     * height through unchanged.
     */
    public static com.e.a.b_2 createDefaultDivider(Context context){
        return new com.e.a.b_2.a_2(context)
                .dw(R.color.color_default_divider)
                .dy(R.dimen.default_divider_height)
                .tJ();
    }

    public static com.e.a.b_2 createPrimaryDivider(Context context, int height){
        return new com.e.a.b_2.a_2(context)
                .dw(R.color.colorPrimary)
                .dx(height)
                .tJ();
    }


}
