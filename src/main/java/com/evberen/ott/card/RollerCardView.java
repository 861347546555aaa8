/*
 * Recolors the message text and swaps the focus_overlay background whenever selection changes. The
 * focused and default drawables are read from the presenter's fields at each change.
 */
package com.evberen.ott.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evberen.ott.ui.cardview.RollerCardBase;
import com.evberen.scope.tvapp.R;

public class RollerCardView extends RollerCardBase {

    public final RollerCardPresenter presenter;

    public RollerCardView(RollerCardPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // A selected card shows full white text, an unselected one white_60.
            messageTextView.setTextColor(this.getResources().getColor(R.color.white));
        } else {
            messageTextView.setTextColor(this.getResources().getColor(R.color.white_60));
        }

        // The overlay is looked up on every change, so focus_overlay must exist in the layout, or
        // setBackground would fail on null.
        View view = this.findViewById(R.id.focus_overlay);
        Drawable inFocus = presenter.focusedDrawable;
        Drawable outFocus = presenter.defaultDrawable;
        Drawable d = selected ? inFocus : outFocus;
        view.setBackground(d);
    }
}
