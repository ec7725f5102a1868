/*
 * Builds horizontal RecyclerView item dividers with the flexible-divider builder. One uses the
 * app's default divider color and height resources; the other uses the primary color with a height
 * given by the caller.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.content.Context;

import com.telberel.rhythmschoolstudent.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class DividerUtils {

    public static HorizontalDividerItemDecoration createDefaultDivider(Context context){
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_default_divider)
                .sizeResId(R.dimen.default_divider_height)
                .build();
    }

    /**
     * height goes straight to size(), so it is a raw size, not a dimension resource id.
     */
    public static HorizontalDividerItemDecoration createPrimaryDivider(Context context, int height){
        return new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.colorPrimary)
                .size(height)
                .build();
    }


}
