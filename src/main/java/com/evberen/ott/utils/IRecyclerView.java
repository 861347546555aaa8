/*
 * A RecyclerView for D-pad navigation that filters key events and installs one shared click/focus
 * listener on each child as it attaches. dispatchKeyEvent throttles repeated up/down presses
 * through lastKeyTime and keyRepeatDelay, and stops a right press on the last item from leaving
 * the list; keyEventEnabled and focusLocked switch these checks. initListeners, run from the
 * constructor, creates the RecyclerItemListener that onChildAttachedToWindow hands to children.
 * focusHandler turns messages into onFocusChanged calls through focusGained and focusLost, and
 * onScrolled records the last vertical scroll direction in scrollDirection.
 */
package com.evberen.ott.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.api.RecyclerItemListener;

import androidx.core.view.ViewCompat;

public class IRecyclerView extends RecyclerView {

    public OnItemListener onItemListener;
    public int scrollStrategy = 12;
    public int scrollDirection;

    public boolean keyEventEnabled = true;
    public int scaleType = 1;

    public boolean focusedFromKey = false;

    /**
     * Time in ms of the last up/down press let through. With the 250 ms default, a press at 1000
     * passes; a repeat at 1200 is consumed (200 <= 250); one at 1260 passes and becomes the new
     * mark.
     */
    public long lastKeyTime = 0;
    /**
     * Set by each up/down event; while it holds a release, the event skips the throttle and is
     * dispatched directly.
     */
    public boolean keyUp = false;
    public int keyRepeatDelay = 250;
    /**
     * When true, dispatchKeyEvent skips the last-item check, so a right press on the last item is
     * dispatched normally.
     */
    public boolean focusLocked = false;
    public OnItemClickFocusListener clickFocusListener;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    /**
     * focusHandler calls these helpers. Both ignore rect and pass null to onFocusChanged as the
     * previously focused rectangle.
     */
    public static void focusGained(IRecyclerView recyclerView, boolean z, int i, Rect rect) {
        recyclerView.onFocusChanged(z, i, null);
    }

    public static void focusLost(IRecyclerView recyclerView, boolean z, int i, Rect rect) {
        recyclerView.onFocusChanged(z, i, null);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    // Throttles held up/down keys and swallows right presses on the last item.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With key events disabled, the method returns true for every key, so nothing reaches the
        // list or its children.
        if (this.keyEventEnabled) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    this.keyUp = false;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    this.keyUp = true;
                }
                if (this.keyUp) {
                    return super.dispatchKeyEvent(event);
                }
                // A press within keyRepeatDelay ms of the last accepted one is consumed;
                // lastKeyTime moves only for presses that pass.
                if (System.currentTimeMillis() - this.lastKeyTime <= ((long) this.keyRepeatDelay)) {
                    return true;
                }
                this.lastKeyTime = System.currentTimeMillis();
            } else if (!this.focusLocked) {
                try {
                    // On the last adapter position the press is
                    // consumed, so focus stays inside the list. With no adapter or no focused
                    // child, the exception falls back to normal dispatch.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && getChildAdapterPosition(getFocusedChild()) == getAdapter().getItemCount() - 1) {
                        return true;
                    }
                } catch (Exception unused) {
                    return super.dispatchKeyEvent(event);
                }
            }
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }


    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * view. Message 110 sets focusedFromKey and reports gained focus. Message 111 clears
     * focusedFromKey and reports lost focus, but only if no child holds focus when the message is
     * handled. Other messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler focusHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    focusedFromKey = true;
                    focusGained(IRecyclerView.this, true, View.FOCUS_DOWN, null);
                    return;
                case 111:
                    if (getFocusedChild() == null) {
                        focusedFromKey = false;
                        focusLost(IRecyclerView.this, false, View.FOCUS_DOWN, null);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public void onChildAttachedToWindow(View child) {
        // The click listener is set only when ViewCompat.hasOnClickListeners(child) is false. A focus listener the child
        // already has is kept.
        if (!ViewCompat.hasOnClickListeners(child)) {
            child.setOnClickListener(clickFocusListener);
        }
        if (child.getOnFocusChangeListener() == null) {
            child.setOnFocusChangeListener(clickFocusListener);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // A zero dy also sets direction 1, the same value as an upward scroll.
        if (dy > 0) {
            scrollDirection = 0;
        } else {
            scrollDirection = 1;
        }
    }

    public void setKeyEventEnabled(boolean keyEventEnabled) {
        this.keyEventEnabled = keyEventEnabled;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setScrollStrategy(int scrollStrategy) {
        this.scrollStrategy = scrollStrategy;
    }

    /**
     * Implementers must supply the click, focus and scroll callbacks; the two default methods make
     * focus-gain and focus-loss handling optional.
     */
    public interface OnItemListener {
        void onItemClick(IRecyclerView parent, View view, int position);

        void onItemFocus(IRecyclerView parent, View view, int position);

        void onItemScrolled(IRecyclerView parent, View view, int position, int direction);

        /**
         * An item took focus; direction is the list's last scroll direction. Handled as onItemFocus.
         */
        default void onItemFocusGained(IRecyclerView parent, View view, int position, int direction) {
            onItemFocus(parent, view, position);
        }

        /**
         * An item lost focus; no listener of this app reacts to it.
         */
        default void onItemFocusLost(IRecyclerView parent, View view, int position) {
        }
    }

    /**
     * Combines both listener types so that one object can serve as the click and focus listener on
     * every child.
     */
    public interface OnItemClickFocusListener extends View.OnClickListener, View.OnFocusChangeListener {
    }

    /**
     * Runs from the constructor after the field initializers, so clickFocusListener is set before
     * any child attaches. A later call replaces it with a new RecyclerItemListener, and children
     * already attached keep the old one.
     */
    public final void initListeners() {
        clickFocusListener = new RecyclerItemListener(this);
        focusLocked = false;
    }
}
