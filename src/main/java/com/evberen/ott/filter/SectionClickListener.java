/*
 * Handles a click on a section item in the dialog. It refreshes the main fragment, then opens the
 * package screen for subscribing to the partner selected in the adapter with the given code. It
 * closes the dialog afterwards, but only if the fragment is cancelable.
 */
package com.evberen.ott.filter;

import android.view.View;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;

public class SectionClickListener implements View.OnClickListener {
    public final CustomDialogFragment.SectionArgs holder;
    public final CustomDialogFragment.PartnerAdapter action;
    public final String code;

    public SectionClickListener(CustomDialogFragment.SectionArgs sectionArgs, CustomDialogFragment.PartnerAdapter partnerAdapter, String str) {
        this.holder = sectionArgs;
        this.action = partnerAdapter;
        this.code = str;
    }

    @Override
    public void onClick(View view) {
        NavigationUtils.refreshMainFragment(this.holder.owner.hostActivity);
        // The adapter's selectedIndex must be a valid index into its partners list. Otherwise
        // List.get throws before the dialog can be cancelled.
        NavigationUtils.openPackageScreen(this.holder.owner.hostActivity, ScreenType.PACKAGE, ScreenType.SECTION_SCREEN, PlanAction.SUBSCRIBE_PLAN, 118, this.action.partners.get(this.action.selectedIndex), this.code);
        // With cancelable set to false, the dialog stays open behind the package screen.
        if (this.holder.owner.cancelable) {
            this.holder.owner.dialog.cancel();
        }
    }
}
