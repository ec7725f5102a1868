// Stand-in for FABsMenu (not served on Maven Central): a column of TitleFABs above a menu button; the button shows or hides them.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** The entries are the child views given in the layout file; the menu button is added below them. */
public class FABsMenu extends LinearLayout {

    private final FloatingActionButton menuButton;
    private boolean expanded;

    public FABsMenu(Context context) {
        this(context, null);
    }

    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menuButton = new FloatingActionButton(context);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showEntries();
    }

    public void setMenuButtonColor(int color) {
        menuButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setMenuButtonRippleColor(int color) {
        menuButton.setRippleColor(color);
    }

    public void setMenuButtonIcon(Drawable icon) {
        menuButton.setImageDrawable(icon);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        showEntries();
    }

    private void showEntries() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        menuButton.setRotation(expanded ? 45 : 0);
    }
}
