/*
 * Builds its view in code rather than from a layout: a frame holding one centred white text view,
 * whose text comes from the fragment arguments. The screen type and origin in the arguments are
 * only logged.
 */
package com.evberen.ott;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;

/**
 * Shown for a menu or target whose page type has no screen: a plain message taken from the
 * arguments (AppConstants.inputStringKey), centred on the screen.
 */
public class FallbackFragment extends Fragment {

    public final String tag = "FallbackFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, or none under the key, the message is null and the text view shows
        // nothing.
        String message = args != null ? args.getString(AppConstants.inputStringKey) : null;
        if (args != null) {
            // getSerializable is read only inside the string concatenation, so a missing screen
            // type is logged as "null".
            Logger2.debug(tag, "screenType " + args.getSerializable(AppConstants.screenTypeKey) + " comingFrom " + args.getString(AppConstants.comingFromKey));
        }

        FrameLayout rootView = new FrameLayout(inflater.getContext());
        TextView messageView = new TextView(inflater.getContext());
        messageView.setText(message);
        messageView.setTextColor(Color.WHITE);
        // Scaled pixels, so the size follows the user's font-size setting.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        messageView.setGravity(Gravity.CENTER);
        // The frame's CENTER gravity centres the view itself. The setGravity above centres the
        // lines inside it when the text wraps.
        rootView.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return rootView;
    }
}
