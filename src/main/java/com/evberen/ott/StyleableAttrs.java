package com.evberen.ott;

import com.evberen.scope.tvapp.R;

/**
 * Attribute arrays for the custom views. Each view reads its array by index, so the attrs of each
 * declare-styleable in res/values/attrs.xml are declared in that index order.
 */
public final class StyleableAttrs {
    /** Leanback's own ImageCardView attrs; index 0 is the info area background. */
    public static final int[] lbImageCardView = R.styleable.lbImageCardView;
    public static final int[] EPGGridView = R.styleable.EPGGridView;
    public static final int[] CustomTextView = R.styleable.CustomTextView;
    public static final int[] OtpEditText = R.styleable.OtpEditText;
}
