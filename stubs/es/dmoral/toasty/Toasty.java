// Stand-in for Toasty (not served on Maven Central): short toasts whose text sits on a colour that tells the kind (info, success, warning, error).
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int ERROR_COLOR = Color.parseColor("#D50000");

    public static Toast info(Context context, CharSequence message) {
        return custom(context, message, "\u2139 ", INFO_COLOR);
    }

    public static Toast success(Context context, CharSequence message) {
        return custom(context, message, "\u2714 ", SUCCESS_COLOR);
    }

    public static Toast warning(Context context, CharSequence message) {
        return custom(context, message, "\u26A0 ", WARNING_COLOR);
    }

    public static Toast error(Context context, CharSequence message) {
        return custom(context, message, "\u2716 ", ERROR_COLOR);
    }

    /** The toast keeps its own text (message) and shows it in a rounded, tinted view. */
    private static Toast custom(Context context, CharSequence message, String icon, int tintColor) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText(icon + message);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(tintColor);
        background.setCornerRadius(24 * density);
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }
}
