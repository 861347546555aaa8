package com.evberen.ott.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view fragment_grid names for its screen title.
 */
public class YuppTextView extends AppCompatTextView {

    public YuppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
