// Stand-in for FABsMenu (not served on Maven Central): a menu entry button of a FABsMenu (a design-library FloatingActionButton).
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class TitleFAB extends FloatingActionButton {

    public TitleFAB(Context context) {
        super(context);
    }

    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
