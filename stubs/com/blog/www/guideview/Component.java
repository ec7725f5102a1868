// Stand-in for GuideView (not served on Maven Central): a view shown next to the highlighted target, placed by anchor side, fit and offsets (pixels).
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    /** Which side of the target the view sits on: ANCHOR_*. */
    int getAnchor();

    /** How the view lines up with the target along that side: FIT_*. */
    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
