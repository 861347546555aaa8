package com.evberen.ott;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

/** The viewer's usual first steps, shared by the tests. */
public final class Journeys {
    private Journeys() {
    }

    /** From the launcher to the home screen on a first start: landing, Explore, languages, Save, coach marks skipped. */
    public static TvHost home() {
        TvHost tv = new TvHost().launch();
        tv.await("Explore");
        tv.select("Explore");
        tv.await("Save");
        tv.select("Save");
        tv.waitFor(Duration.ofSeconds(2));
        for (int i = 0; i < 5 && tv.select("Skip"); i++) {
            tv.settle();
        }
        return tv;
    }

    /**
     * From the launcher to the home screen with a signed-in user, through the app's own screens: landing Sign In,
     * the mobile number (first digit 6-9; a number remembered from an earlier sign-in is deleted first), Next, the
     * OTP the backend sent, Submit, languages Save, coach marks skipped. A new number makes a new account.
     */
    public static TvHost signedIn(String mobile) {
        TvHost tv = new TvHost().launch();
        tv.await("Sign In");
        tv.select("Sign In");
        TextView remembered = tv.activity().findViewById(com.evberen.scope.tvapp.R.id.userNameField);
        for (int i = remembered.length(); i > 0; i--) {
            tv.select("Delete");
        }
        tv.type(mobile);
        tv.select("Next");
        tv.type(localbackend.LocalBackend.get().lastOtp(mobile));
        tv.select("Submit");
        tv.select("Save");
        tv.waitFor(Duration.ofSeconds(2));
        for (int i = 0; i < 5 && tv.select("Skip"); i++) {
            tv.settle();
        }
        return tv;
    }

    /** Opens a side-menu entry from the home screen: LEFT to the menu, DOWN until the entry has focus, OK. */
    public static void openMenu(TvHost tv, String entry) {
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT);
        for (int i = 0; i < 15 && !entry.equals(menuEntry(tv.focused())); i++) {
            tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Opens a card of the home rows with the D-pad: DOWN to the row that holds it, RIGHT (else LEFT) along the row to it, OK. */
    public static void openCard(TvHost tv, String title) {
        for (int i = 0; i < 12 && !holds(row(tv.focused()), title); i++) {
            tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT}) {
            for (int i = 0; i < 10 && !holds(tv.focused(), title); i++) {
                tv.press(key);
            }
        }
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    private static View row(View view) {
        while (view != null && !(view instanceof androidx.leanback.widget.HorizontalGridView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String menuEntry(View focused) {
        TextView text = focused == null ? null : focused.findViewById(com.evberen.scope.tvapp.R.id.menu_text);
        return text == null ? null : text.getText().toString();
    }
}
