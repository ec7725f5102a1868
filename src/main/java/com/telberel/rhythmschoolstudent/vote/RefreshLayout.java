package com.telberel.rhythmschoolstudent.vote;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container that the paged list fragments build in code around their
 * RecyclerView.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }
}
