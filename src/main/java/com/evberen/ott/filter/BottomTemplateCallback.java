/*
 * Fills a bottom overlay dialog from the result of a template request. onFailure shows the message
 * view and hides the loader and the primary button. onSuccess reads the string flags in
 * BottomTemplateInfo: the sign-in and subscribe cases exclude each other and set up the primary
 * button, then the free-watch case is checked on its own and adds a secondary button. The labels
 * of the offered buttons are joined into a "controls" entry before an overlay page view is sent,
 * and the click listeners it creates keep this object to reach the fragment.
 */
package com.evberen.ott.filter;

import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.scope.tvapp.R;

import java.util.List;

public class BottomTemplateCallback implements ApiUtils.ApiCallback {
    public final AppCompatTextView messageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final ProgressBar progressBar;
    public final CustomDialogFragment fragment;

    public BottomTemplateCallback(CustomDialogFragment fragment,
                                  ProgressBar progressBar,
                                  TextView titleView, TextView subtitleView,
                                  AppCompatButton primaryButton,
                                  AppCompatButton secondaryButton,
                                  AppCompatTextView messageView) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageView = messageView;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Views are changed only while the fragment is attached; a response that arrives after it
        // was removed is dropped.
        if (fragment.isAdded()) {
            progressBar.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.GONE);

            // With no error message, the message view is shown with whatever text it already
            // holds.
            if (error != null && error.getMessage() != null)
                messageView.setText(error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.isAdded()) {
            if (object != null) {
                // The success payload must be a BottomTemplateInfo; any other type fails this cast
                // with a ClassCastException.
                BottomTemplateInfo info = (BottomTemplateInfo) object;

                progressBar.setVisibility(View.GONE);
                // Collects each offered button label followed by a comma; for example, a sign-in
                // plus free-watch response yields "<sign-in label>,<existing-subscription
                // label>,", and a response with no true flags leaves it empty.
                String controls = "";
                Logger2.debug("TAG", "INFO :: " + info.getData().getShow_signin());
                // Flags are strings compared case-insensitively, so "TRUE" also counts; sign-in
                // wins, and the subscribe flag is read only when sign-in is not true.
                if (info.getData().getShow_signin().equalsIgnoreCase("true")) {
                    titleView.setText("You have not signed in");
                    subtitleView.setText("Please sign in to continue");
                    primaryButton.setText(fragment.getResources().getString(R.string.sign_in));
                    controls += fragment.getResources().getString(R.string.sign_in) + ",";
                    primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) fragment.hostActivity.getResources().getDimension(R.dimen.NexGenButtonTextSize));
                    primaryButton.setOnClickListener(new SignInClickListener(this, info));
                    primaryButton.requestFocus();
                } else if (info.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                    titleView.setText("You are not subscribed to access this content.");
                    subtitleView.setText("Please subscribe to watch");
                    primaryButton.setText(fragment.getResources().getString(R.string.subscribe_to_watch));
                    controls += fragment.getResources().getString(R.string.subscribe_to_watch) + ",";
                    primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) fragment.hostActivity.getResources().getDimension(R.dimen.NexGenButtonTextSize));
                    primaryButton.setOnClickListener(new SubscribeClickListener(this, info));
                    primaryButton.requestFocus();
                }

                if (info.getData().getShow_watchnow_free() != null && info.getData().getShow_watchnow_free().equalsIgnoreCase("true")) {
                    // Network id 0 and a null deeplink are the fallbacks when the parsed list is
                    // null or empty or its first entry is null; only the first entry is ever used.
                    int networkId = 0;
                    NetworkInfo.DeeplinkInfo deeplinkInfo;
                    List<NetworkInfo> list = NavigationUtils.parseNetworkInfoList(info.getData().getDeeplink_info());
                    if (list != null && list.size() > 0 && list.get(0) != null) {
                        networkId = list.get(0).getNetworkId();
                        deeplinkInfo = list.get(0).getDeeplinkInfo();
                    } else
                        deeplinkInfo = null;
                    String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                    String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;

                    Networks networks = NavigationUtils.getNetworkById(fragment.hostActivity, networkId);
                    // These texts replace any title and subtitle set above, so when free watching
                    // is offered together with sign-in or subscribe, the free-watch wording shows
                    // while the primary button keeps its sign-in or subscribe action.
                    titleView.setText(fragment.hostActivity.getString(R.string.existing_subscribe_title));
                    subtitleView.setText(fragment.hostActivity.getString(R.string.existing_subscribe_sub_title));
                    secondaryButton.setText(fragment.getResources().getString(R.string.exisitng_subscribe));
                    controls += fragment.getResources().getString(R.string.exisitng_subscribe_text) + ",";
                    secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) fragment.hostActivity.getResources().getDimension(R.dimen.NexGenButtonTextSize));
                    secondaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setOnClickListener(new ExistingSubscribeClickListener(this, info, contentCode, contentType, networks));
                    primaryButton.requestFocus();
                }
                // dialogArgs is a static map on CustomDialogFragment, so this "controls" value is
                // shared with later readers, such as the click listeners that send analytics with
                // the same map.
                CustomDialogFragment.dialogArgs.put("controls", controls);
                Analytics.getInstance().sendOverlayPageView(fragment.hostActivity, "", info, CustomDialogFragment.dialogArgs);
            } else {
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                primaryButton.setVisibility(View.GONE);
            }
        }
    }
}
