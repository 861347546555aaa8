/*
 * Shows a fingerprint code over the shared title view kept in NavigationUtils: it places the code
 * at a random spot on screen, colours it from the fingerprint data and hides it again after a
 * delay. While a CustomDialogFragment instance is open, the title view is hidden and the
 * fingerprint goes to that dialog instead. The static NavigationUtils.fingerPrint holds the code
 * on display and is cleared when the hide timer fires or the fingerprint is dismissed. A reusable
 * runnable asks the SDK for a fresh fingerprint and resets the tap counter.
 */
package com.evberen.ott.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.k.callbacks.FingerPrintCallback;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public Handler handler = new Handler();
    public FingerPrint fingerPrint;
    public TextView fingerPrintTextView;
    /**
     * Counts taps; resetRunnable sets it back to zero.
     */
    public int tapCount = 0;
    public CountDownTimer countDownTimer;

    public Context context;
    public Runnable resetRunnable;
    /**
     * 30000 ms, that is 30 seconds.
     */
    public final Long timeoutMillis = 30000L;

    public BaseActivity() {
        new Handler();
        new Handler();
        // Built in the constructor so it captures this activity; the context field is read only
        // when run() executes, so it must be assigned by then.
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                // Requests a fresh fingerprint and resets the tap counter
                ApiUtils.getSdk(BaseActivity.this).getUserManager().getFingerPrintListner(new FingerPrintCallback(BaseActivity.this, context));
                tapCount = 0;
            }
        };
    }

    /**
     * Measures the code with the title view's own paint, shows it, then gives the view a
     * FrameLayout layout whose top-left margins are picked at random so the text stays on screen;
     * does nothing when no title view is registered.
     */
    public void positionFingerPrint(Context context, FingerPrint fingerPrint) {
        if (NavigationUtils.titleView != null) {

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();


            Rect textBounds = new Rect();
            // The text bounds are taken before placing so the random range leaves room for the
            // whole code.
            NavigationUtils.titleView.getPaint().getTextBounds(fingerPrint.getCode(), 0, fingerPrint.getCode().length(), textBounds);

            NavigationUtils.titleView.setText(fingerPrint.getCode());

            // Generate random values for top and left margins
            int minMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);

            int maxRightMargin = getResources().getDimensionPixelOffset(R.dimen.dp41);


            // For example, with a 1920 px wide screen, 200 px of text, minMargin 10 and
            // maxRightMargin 41, this is 1679, and the next line picks an int from 10 to 1679
            // inclusive; the range relies on this value being at least minMargin.
            int maxLeftMargin = displayMetrics.widthPixels - textBounds.width() - maxRightMargin;

            int leftMargin = (int) (Math.random() * (maxLeftMargin - minMargin + 1)) + minMargin;


            // The same dp41 offset is kept free at the bottom, and the top margin is drawn the
            // same way as the left one.
            int maxBottomMargin = displayMetrics.heightPixels - textBounds.height() - maxRightMargin;

            int topMargin = minMargin + (int) (Math.random() * (maxBottomMargin - minMargin + 1));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );

            // Only left and top are set; WRAP_CONTENT sizes the view from there.
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);

            NavigationUtils.titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the code only when a title view exists, the fingerprint is non-null and
     * isFromTextChange is true; any other call takes the hide branch. timecount is the display
     * time in milliseconds.
     */
    public void showFingerPrint(FingerPrint fingerPrint, long timecount, boolean isFromTextChange) {
        Logger2.debug("FingerPrintTest", "came to set text");

        if (NavigationUtils.titleView != null && fingerPrint != null && isFromTextChange) {
            NavigationUtils.fingerPrint = fingerPrint;
            positionFingerPrint(getApplicationContext(), fingerPrint);
            NavigationUtils.titleView.setText(fingerPrint.getCode());
            // Color.parseColor throws IllegalArgumentException if either colour string is not a
            // recognised colour.
            NavigationUtils.titleView.setTextColor(Color.parseColor(fingerPrint.getData().getTextColor()));
            NavigationUtils.titleView.setBackgroundColor(Color.parseColor(fingerPrint.getData().getBgColor()));
            NavigationUtils.titleView.setVisibility(View.VISIBLE);
            Logger2.debug("FingerPrintTest", "set visibility true");

            // Set a timer to hide the fingerprint after the specified time
            NavigationUtils.titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("FingerPrintTest", "set visibility gone");

                    NavigationUtils.titleView.setVisibility(View.GONE);
                    NavigationUtils.fingerPrint = null;

                    CustomDialogFragment fragment = CustomDialogFragment.instance;
                    if (fragment != null) {
                        TextView headerText = fragment.headerText;
                        if (headerText != null) {
                            headerText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }, timecount);

            // With a dialog open the title view is hidden at once and the dialog shows the
            // fingerprint itself; the hide timer above still runs.
            if (CustomDialogFragment.instance != null) {
                NavigationUtils.titleView.setVisibility(View.GONE);

                CustomDialogFragment fragment = CustomDialogFragment.instance;
                getApplicationContext();
                fragment.handleFingerPrint(fingerPrint);


            }


        } else {
            // Hide path: clears the shared fingerprint, and the title view is hidden only while a
            // dialog instance exists.
            fingerPrintTextView.setVisibility(View.GONE);
            NavigationUtils.fingerPrint = null;
            if (CustomDialogFragment.instance != null && NavigationUtils.titleView != null) {
                NavigationUtils.titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for the number-row keys 0 to 9; numpad digit key codes return false.
     */
    public boolean isDigitKeyCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                return true;
            default:
                return false;
        }
    }
}
