package com.evberen.ott.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.evberen.ottsdk.enums.TenantBuildType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import h.g.keyboard.KeyboardFactory;
import h.g.keyboard.KeyboardView;

/**
 * Static helpers: the tenant the SDK is built for, network state, input checks and the on-screen
 * keyboards. The keyboard state (type, first / last key) is read from the keyboard that has focus,
 * or from the one created last when none has.
 */
public final class NetworkUtils {

    /**
     * The tenant whose init URL OttSDK.getInitBaseUrl returns; the system property ott.init.url
     * replaces that URL with the local backend's.
     */
    public static final TenantBuildType tenantBuildType = TenantBuildType.SCOPE_LIVE;

    /**
     * Every keyboard made through the factory methods below, oldest first.
     */
    private static final ArrayList<WeakReference<KeyboardView>> keyboards = new ArrayList<>();

    private NetworkUtils() {
    }

    public static TenantBuildType getTenantBuildType() {
        return tenantBuildType;
    }

    /**
     * The build type that selects the SDK's base URLs (through its init data).
     */
    public static TenantBuildType getSdkBaseUrl() {
        return tenantBuildType;
    }

    // --- Network state ---

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The type name of the active network, e.g. "WIFI" or "ETHERNET"; "NA" without one.
     */
    public static String getConnectionType(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info != null && info.isConnected()) {
                return info.getTypeName();
            }
        }
        return "NA";
    }

    // --- Input checks ---

    public static boolean isValidEmail(String email) {
        return email != null && !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks the email-or-mobile field while it holds an email (user type 1).
     */
    public static boolean isValidInput(String input) {
        return isValidEmail(input);
    }

    // --- Layout ---

    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    // --- Keyboards ---

    public static KeyboardFactory getKeyboardFactory(Context context, KeyboardFactory.KeyListener listener) {
        KeyboardFactory factory = new KeyboardFactory(context, listener);
        keyboards.add(new WeakReference<>(factory.keyboardView));
        return factory;
    }

    public static KeyboardFactory keyboardFactory(Context context, KeyboardFactory.KeyListener listener) {
        return getKeyboardFactory(context, listener);
    }

    public static KeyboardFactory createKeyboardFactory(Context context, KeyboardFactory.KeyListener listener) {
        return getKeyboardFactory(context, listener);
    }

    public static KeyboardFactory createKeyboard(Context context, KeyboardFactory.KeyListener listener) {
        return getKeyboardFactory(context, listener);
    }

    /**
     * The keyboard that has focus, else the newest one still alive; null before any was made.
     */
    private static KeyboardView currentKeyboard() {
        KeyboardView newest = null;
        for (int i = keyboards.size() - 1; i >= 0; i--) {
            KeyboardView keyboardView = keyboards.get(i).get();
            if (keyboardView == null) {
                keyboards.remove(i);
            } else if (keyboardView.hasFocus()) {
                return keyboardView;
            } else if (newest == null) {
                newest = keyboardView;
            }
        }
        return newest;
    }

    /**
     * The mode of the current keyboard (KeyboardFactory.NUMBER, QWERTY, EMAIL, ...); 0 without one.
     */
    public static int getKeyboardType() {
        KeyboardView keyboardView = currentKeyboard();
        return keyboardView != null ? keyboardView.mode : 0;
    }

    public static boolean isAtFirst() {
        KeyboardView keyboardView = currentKeyboard();
        return keyboardView != null && keyboardView.firstKey;
    }

    public static boolean isAtLast() {
        KeyboardView keyboardView = currentKeyboard();
        return keyboardView != null && keyboardView.lastKey;
    }

    /**
     * True when a D-pad left press on the current keyboard reaches its edge: focus is on its first
     * key.
     */
    public static boolean isDpadLeftPressed() {
        return isAtFirst();
    }

    /**
     * True when a D-pad right press on the current keyboard reaches its edge: focus is on its last
     * key.
     */
    public static boolean isDpadRightPressed() {
        return isAtLast();
    }
}
