/*
 * Handles the page request made by DetailsFragment. On success it builds one TabInfo per tab that
 * has a matching section pane, and installs a new TabsAdapter on the fragment's tab row. On
 * failure it shows an empty message for a 404, and an error with a retry action otherwise. Both
 * paths do nothing once the fragment is no longer added.
 */
package com.evberen.ott.otp;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Tabs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class PageContentCallback implements ApiUtils.ApiCallback {
    public final DetailsFragment fragment;
    public PageContentCallback(DetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(Object data) {
        FirebaseCrashlytics.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent > onSuccess");
        if (fragment.isAdded()) {
            List<DetailsFragment.TabInfo> tabInfos = new ArrayList<>();
            ContentPage contentPage = (ContentPage) data;
            if (contentPage.getTabsInfo().getShowTabs()) {
                for (int j = 0; j < contentPage.getTabsInfo().getTabs().size(); j++) {
                    Tabs tabs = contentPage.getTabsInfo().getTabs().get(j);
                    // Each tab is matched to the first section pane whose code equals the tab
                    // code, ignoring case, and keeps that section's view-all path. A tab with no
                    // match is left out. Example: tabs A, B and C with sections only for A and C
                    // give two entries, A then C.
                    for (int k = 0; k < contentPage.getPageData().size(); k++) {
                        PageData pageData = contentPage.getPageData().get(k);
                        if (pageData.getPaneType().equalsIgnoreCase("section")) {
                            Section section = pageData.getSection();
                            if (section.getSectionInfo().getCode().equalsIgnoreCase(tabs.getCode())) {
                                tabInfos.add(fragment.new TabInfo(tabs, section.getSectionControls().getViewAllTargetPath()));
                                break;
                            }
                        }
                    }
                }
                fragment.tabsAdapter = fragment.new TabsAdapter(tabInfos);
                fragment.tabsRecyclerView.setAdapter(fragment.tabsAdapter);
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        FirebaseCrashlytics.getInstance().log("DetailsFragment > makeAPIRequest > getPageContent > onFailure");
        if (fragment.isAdded()) {
            // A 404 shows the message as an empty state and re-enables the slider on MainActivity,
            // with no retry offered.
            if (error.getCode() == 404) {
                fragment.showEmptyWithMessage(error.getMessage());
                if (fragment.activity instanceof MainActivity)
                    ((MainActivity) fragment.activity).setSliderActive(true);
            } else
                fragment.showErrorOnUiThread(true, error.getMessage(), "", () -> {
                    //Content visibility false
                    fragment.setContentVisible(false);
                    // The retry runs only if the fragment is still added and visible at the moment
                    // the action fires.
                    if (fragment.isAdded() && fragment.isVisible())
                        DetailsFragment.requestPageContentFor(fragment);
                });

        }
    }
}
