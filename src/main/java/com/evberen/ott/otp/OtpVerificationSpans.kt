package com.evberen.ott.otp

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clicks do nothing, and the platform's default link colour and underline are kept.
 */
class DefaultClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        // Default styling without custom text color
        super.updateDrawState(ds)
    }
}

/**
 * Clicks do nothing. Because super is not called, neither the link colour nor the underline is
 * applied.
 */
class NoUnderlineSpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        // Remove the underline by setting isUnderlineText to false
        ds.isUnderlineText = false
    }
}
