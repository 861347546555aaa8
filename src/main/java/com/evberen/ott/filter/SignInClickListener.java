/*
 * Handles the sign-in action on a bottom-template dialog. It logs an overlay click using the
 * localized "sign in" text as the label, opens the sign-in flow with a fixed source tag, and
 * dismisses the fragment. It reaches the fragment through the bottom-template callback it holds.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.scope.tvapp.R;

public class SignInClickListener implements View.OnClickListener {
    public final BottomTemplateCallback holder;
    public final BottomTemplateInfo info;

    public SignInClickListener(BottomTemplateCallback bottomTemplateCallback, BottomTemplateInfo bottomTemplateInfo) {
        this.holder = bottomTemplateCallback;
        this.info = bottomTemplateInfo;
    }

    @Override
    public void onClick(View view) {
        // The tracking parameters here come from the static dialog arguments map, not from fields
        // on the fragment.
        Analytics.getInstance().sendOverlayClick(this.holder.fragment.hostActivity, this.holder.fragment.getResources().getString(R.string.sign_in), this.info, CustomDialogFragment.dialogArgs);
        // The source string "Home_Menu>Banner" is passed unchanged to the sign-in navigation.
        NavigationUtils.navigateToSignIn(this.holder.fragment.hostActivity, "Home_Menu>Banner");
        // Dismissal comes last, after navigation has started from the still-attached host
        // activity.
        this.holder.fragment.dismiss();
    }
}
