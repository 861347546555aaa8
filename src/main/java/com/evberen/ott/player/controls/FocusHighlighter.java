/*
 * Listens for focus changes on controls and shows exactly one of recTextView, ccTextView or
 * infoTextView. The choice is made by comparing the focused view's tag with each label's current
 * text, and all three are hidden when focus leaves. Views come from a shared
 * PlaybackControlsViewHolder.
 */
package com.evberen.ott.player.controls;

import android.view.View;

public class FocusHighlighter implements View.OnFocusChangeListener {
    public final PlaybackControlsViewHolder views;

    public FocusHighlighter(PlaybackControlsViewHolder views) {
        this.views = views;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Each control's tag must equal its label's text to match. A null tag throws here, and
            // a tag that matches no label leaves every visibility unchanged.
            if (view.getTag().equals(views.recTextView.getText())) {
                views.recTextView.setVisibility(View.VISIBLE);
                views.ccTextView.setVisibility(View.INVISIBLE);
                views.infoTextView.setVisibility(View.INVISIBLE);
            } else if (view.getTag().equals(views.ccTextView.getText())) {
                views.recTextView.setVisibility(View.INVISIBLE);
                views.ccTextView.setVisibility(View.VISIBLE);
                views.infoTextView.setVisibility(View.INVISIBLE);
            } else if (view.getTag().equals(views.infoTextView.getText())) {
                views.recTextView.setVisibility(View.INVISIBLE);
                views.ccTextView.setVisibility(View.INVISIBLE);
                views.infoTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // Losing focus hides all three labels, whichever control it was.
            views.recTextView.setVisibility(View.INVISIBLE);
            views.ccTextView.setVisibility(View.INVISIBLE);
            views.infoTextView.setVisibility(View.INVISIBLE);
        }
    }
}
