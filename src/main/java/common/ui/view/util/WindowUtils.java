package common.ui.view.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Window helpers used by the dialogs.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Fills the window background with the given color; 0 leaves it transparent, so only the
     * dialog's own layout shows.
     */
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
