/*
 * Shows one of three settings screens, chosen by the fragment tag through ScreenType: account
 * subscription details, active streaming sessions, or activated partner networks. onAttach reads
 * flags and the poll key from the arguments, and onCreateView binds the views and calls
 * loadContentForTag. loadContentForTag starts one SDK request per screen and builds a
 * SettingsAccountAdapter from the response, or shows an empty or error text instead. The account
 * path chains two requests: active packages first, then loadUserData, whose UserDataCallback
 * attaches the adapter. A parent SettingsFragment, found in one of two containers, drives the
 * progress bar and menu focus, and the public fields are shared with the callbacks and Runnables
 * in this package.
 */
package com.evberen.ott.account.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.i.SignupMarker;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.ActivatePartner;
import com.evberen.ottsdk.model.ActivatePartnerSuccess;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.ottsdk.utils.OttLog;
import com.evberen.scope.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountDetailsFragment extends Fragment implements SignupMarker {

    /**
     * Used as the log tag for the Logger2 calls below.
     */
    public final String simpleName = AccountDetailsFragment.class.getSimpleName();
    public FragmentActivity activity;
    public VerticalGridView gridView;
    public AppCompatButton retryButton;
    public AppCompatTextView emptyText;
    public AppCompatTextView noDataText2;
    public AppCompatTextView accountInfoText;
    public AppCompatTextView headingText;
    public RelativeLayout titleLayout;
    /**
     * Looked up in the main_browse_fragment container first, then in fragment_helper_layout; it
     * stays null when neither holds a SettingsFragment.
     */
    public SettingsFragment browseFragment;
    /**
     * Refilled on each successful load; handleButtonAction indexes it by adapter position, so it
     * must hold the same list the adapter was built from.
     */
    public List<ActiveStreamSessions> activeStreamSessions = new ArrayList<>();
    /**
     * Shown by showPartners; the activate action (tag 113) indexes it by adapter position.
     */
    public List<NetworkItem> partners = new ArrayList<>();
    /**
     * First entry of the active-packages response; UserDataCallback reads its gateway to pick the
     * cancellation message, and it stays null when the list is empty.
     */
    public ActivePackagesResponse activePackages;
    /**
     * Set only from the arguments; they decide whether the progress bar and focus are handled here
     * and which title text is used.
     */
    public boolean activeScreensSettings, activePartnersSettings;
    public ActiveStreamEndListener listener;
    /**
     * Passed to getActiveStreamSessions; stays the empty string unless the arguments carry
     * poll_key.
     */
    public String pollKey = "";
    public OttSDK sdk;

    /**
     * allUnsubscribed is cleared once any active package is still subscribed, and nothing here
     * sets it back to true. activationInProgress blocks repeat partner activations until a
     * resetter runs.
     */
    public boolean allUnsubscribed = true, activationInProgress = false;

    /**
     * Rebuilt for each screen load; set to null when the screen shows the empty or error text
     * instead of a list.
     */
    public SettingsAccountAdapter adapter;

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        activity = getActivity();

        Bundle originalArguments = getArguments();
        if (originalArguments != null) {
            // Any exception while reading the arguments is swallowed; keys after the failing one
            // are then not read and keep their defaults.
            try {
                if (originalArguments.containsKey("active_screens_settings")) {
                    activeScreensSettings = originalArguments.getBoolean("active_screens_settings");
                }
                if (originalArguments.containsKey("genericitem")) {
                    // A parcelable that is not an ActiveStreamEndListener throws
                    // ClassCastException here, which leaves listener null and skips poll_key and
                    // active_partners_settings.
                    listener = (ActiveStreamEndListener) originalArguments.getParcelable("genericitem");
                }
                if (originalArguments.containsKey("poll_key")) {
                    pollKey = originalArguments.getString("poll_key");
                }
                if (originalArguments.containsKey("active_partners_settings")) {
                    activePartnersSettings = originalArguments.getBoolean("active_partners_settings");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_vertical_grid, container, false);
        // On a fresh instance browseFragment is still null here, so this only fires when the view
        // is recreated after the parent was already resolved.
        if(browseFragment != null) {
            browseFragment.showProgressBar();
        }
        // The parent is resolved here only when a settings flag was passed; otherwise it can still
        // be null during the first load, and loadUserData resolves it for the account path.
        if (activeScreensSettings || activePartnersSettings) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (fragment instanceof SettingsFragment) {
                this.browseFragment = (SettingsFragment) fragment;
            } else {
                Fragment helperFrag = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
                if (helperFrag instanceof SettingsFragment) {
                    this.browseFragment = (SettingsFragment) helperFrag;
                }
            }
        }
        this.gridView = inflate.findViewById(R.id.account_details_grid_view);
        this.emptyText = inflate.findViewById(R.id.no_data_tv);
        this.noDataText2 = inflate.findViewById(R.id.no_data_tv2);
        this.retryButton = inflate.findViewById(R.id.action_try_again);
        this.accountInfoText = inflate.findViewById(R.id.accountInfoTextView);
        // Starts hidden; UserDataCallback fills its text later for subscribed gateways.
        this.accountInfoText.setVisibility(View.GONE);

        this.headingText = inflate.findViewById(R.id.headingDesc);
        this.titleLayout= inflate.findViewById(R.id.titleLayout);


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        this.gridView.setLayoutManager(layoutManager);
        this.gridView.setHasFixedSize(true);
        // Retry shows the progress bar and runs loadContentForTag again for the same tag.
        this.retryButton.setOnClickListener(new RetryClickListener(this));

        // Loading starts before the view is returned, so every callback checks isAdded before it
        // touches the views.
        loadContentForTag();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenType.fromValue(getTag()) == ScreenType.ACCOUNT) {
            if (gridView.getAdapter() == null || gridView.getAdapter().getItemCount() < 1 || gridView.findViewHolderForAdapterPosition(1) != null) {
            }
        } else if (ScreenType.fromValue(getTag()) == ScreenType.ACTIVE_SCREENS
                || ScreenType.fromValue(getTag()) == ScreenType.ACTIVE_PARTNERS) {
            OttLog.debug("activepartner","333");
            // A null adapter means the screen shows the empty or error text, so focus goes back to
            // the selected settings menu item.
            if(adapter == null) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
                if (fragment instanceof SettingsFragment) {
                    this.browseFragment = (SettingsFragment) fragment;
                } else {
                    Fragment helperFrag = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
                    if (helperFrag instanceof SettingsFragment) {
                        this.browseFragment = (SettingsFragment) helperFrag;
                    }
                }

                if (this.browseFragment != null) {
                    this.browseFragment.focusSelectedMenu();
                }
            }
        }
    }

    /**
     * Picks the request by the screen type from the tag. The final hideProgressBar runs as soon as
     * the request calls return, which can be before their callbacks fire.
     */
    public final void loadContentForTag() {
        // Refreshed on each load; UserDataCallback reads the app configuration through this field.
        sdk = ApiUtils.getSdk(activity);
        switch (ScreenType.fromValue(getTag())) {
            case ACCOUNT:
                if (browseFragment != null) {
                    browseFragment.showProgressBar();
                }
                if (this.headingText != null) {
                    this.headingText.setVisibility(View.GONE);
                }
                if (titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                }
                    // Here the adapter is only built; it is attached to the grid later in
                    // UserDataCallback, after the user info arrives.
                    sdk.getPaymentManager().getActivePackages(new PaymentManager.PaymentCallback() {

                    @Override
                    public void onFailure(Error error) {
                        if (isAdded()) {
                            if (browseFragment != null) {
                                browseFragment.hideProgressBar();
                            }
                            // With a network but a failed request, the adapter is built from the
                            // error message so the account screen still loads; without a network
                            // the retry state is shown.
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                adapter = new SettingsAccountAdapter(activity, ScreenType.ACCOUNT, error.getMessage());
                                AccountDetailsFragment.loadUserData(AccountDetailsFragment.this);
                                return;
                            }
                            showNetworkError(AccountDetailsFragment.this);
                        }
                    }


                    @Override
                    public void onSuccess(Object obj) {
                        List<ActivePackagesResponse> activePlansList = (List<ActivePackagesResponse>) obj;
                        if (isAdded()) {
                            if (activity != null && !activity.isFinishing()) {
                                if (browseFragment != null) {
                                    browseFragment.hideProgressBar();
                                }
                                retryButton.setVisibility(View.GONE);
                                // Only the first package is kept as activePackages; an empty list
                                // gives an adapter that holds just the no-subscription text.
                                if (activePlansList.size() > 0) {
                                    activePackages = activePlansList.get(0);
                                    adapter = new SettingsAccountAdapter(activity, ScreenType.ACCOUNT, activePlansList);
                                } else {
                                    adapter = new SettingsAccountAdapter(activity, ScreenType.ACCOUNT, getResources().getString(R.string.no_subscription));
                                }
                                // Example: packages flagged unsubscribed, subscribed give
                                // allUnsubscribed false; if every package is unsubscribed, it
                                // keeps its current value.
                                for (int i = 0; i < activePlansList.size(); i++) {
                                    if (!activePlansList.get(i).getIsUnSubscribed()) {
                                        allUnsubscribed = false;
                                    }
                                }
                                loadUserData(AccountDetailsFragment.this);
                            }
                        }
                    }
                });
                break;
            case ACTIVE_SCREENS:
                if(titleLayout != null) {
                    titleLayout.setVisibility(View.GONE);
                }
                sdk.getUserManager().getActiveStreamSessions(pollKey, new UserManager.UserCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        List<ActiveStreamSessions> activeSessionsList = (List<ActiveStreamSessions>) obj;
                        if (isAdded() && activity != null && !activity.isFinishing()) {
                            // The progress bar is hidden here only when the screen was opened with
                            // a settings flag.
                            if (activeScreensSettings || activePartnersSettings) {
                                if (browseFragment != null) {
                                    browseFragment.hideProgressBar();
                                }
                            }
                            retryButton.setVisibility(View.GONE);
                            if (activeSessionsList != null && activeSessionsList.size() > 0) {
                                headingText.setVisibility(View.VISIBLE);
                                gridView.setVisibility(View.VISIBLE);
                                // Cleared and refilled rather than replaced, so this list and the
                                // adapter's data keep the same positions for handleButtonAction.
                                activeStreamSessions.clear();
                                activeStreamSessions.addAll(activeSessionsList);
                                adapter = new SettingsAccountAdapter(activity, ScreenType.ACTIVE_SCREENS, activeStreamSessions);
                                adapter.listener = AccountDetailsFragment.this;
                                gridView.setAdapter(adapter);
                                // The settings flag picks the title from the settings
                                // configuration; otherwise the player title is used and the grid
                                // takes focus.
                                if (activeScreensSettings) {
                                    headingText.setText(sdk.getApplicationManager().getAppConfigurations().getActiveScreensTitleFromSettings());
                                } else {
                                    headingText.setText(sdk.getApplicationManager().getAppConfigurations().getActiveScreensTitleFromPlayer());
                                    gridView.requestFocus();
                                }
                                emptyText.setVisibility(View.GONE);
                                return;
                            }
                            // An empty or null list leaves no adapter, which onResume later treats
                            // as the empty state.
                            adapter = null;
                            gridView.setVisibility(View.GONE);
                            headingText.setVisibility(View.GONE);
                            emptyText.setText(getString(R.string.no_activeScreens));
                            emptyText.setVisibility(View.VISIBLE);
                            if (browseFragment != null) {
                                browseFragment.focusSelectedMenu();
                            }
                            if (browseFragment != null && browseFragment.submenuList != null && ScreenType.fromValue(getTag()) == ScreenType.ACTIVE_PARTNERS) {
                                browseFragment.submenuList.requestFocus();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        if (isAdded()) {
                            // With a network, the server message is shown in place of the list;
                            // without one, showNetworkError shows the retry button.
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                String message = error.getMessage();
                                if (activeScreensSettings) {
                                    browseFragment.hideProgressBar();
                                }
                                adapter = null;
                                gridView.setVisibility(View.GONE);
                                headingText.setVisibility(View.GONE);
                                titleLayout.setVisibility(View.GONE);
                                emptyText.setText(message);
                                emptyText.setVisibility(View.VISIBLE);
                                if (browseFragment != null) {
                                    browseFragment.focusSelectedMenu();
                                }
                                return;
                            }
                            showNetworkError(AccountDetailsFragment.this);
                        }
                    }

                    @Override
                    public void onFailureList(List list) {
                    }
                });
                break;
            case ACTIVE_PARTNERS:
                OttLog.debug("activepartner","444");
                Logger2.debug("VerticalDataFragment", "called getNetworkdlist");
                try {
                    // UserInfoCallback continues the partners flow; if the call throws before any
                    // callback, showPartners shows the current partners list, which may be empty.
                    ApiUtils.getUserInfo(activity, new UserInfoCallback(this));
                } catch (Exception e) {
                    Logger2.debug(simpleName, "exception " + e.getMessage());
                    showPartners();
                }
                break;
        }
        if (browseFragment != null) {
            browseFragment.hideProgressBar();
        }
    }

    /**
     * Dispatches on the button's Integer tag: 111 removes the session at position, 112 requests
     * the change-plan payment gateway, 113 activates the partner at position, 115 opens password
     * update, 116 and 117 open verification with true or false. A tag that is not an Integer
     * throws ClassCastException.
     */
    public void handleButtonAction(Button button, final int position) {
        if (button != null && button.getTag() != null) {
            if (((Integer) button.getTag()).intValue() == 111) {
                if (activeScreensSettings) {
                    browseFragment.showProgressBar();
                }
                // The position must be valid in activeStreamSessions; ActiveStreamCallback gets
                // the same position.
                ApiUtils.getSdk(activity).getUserManager().removedStreamActiveSession(activeStreamSessions.get(position).getStreamPollKey(), new ActiveStreamCallback(this, position));
            } else if (((Integer) button.getTag()).intValue() == 112) {
                // The response is only checked with isAdded; neither callback changes this screen.
                ApiUtils.getMyPaymentGateway(activity, PlanAction.CHANGE_PLAN, "Settings_Page", new ApiUtils.ApiCallback() {


                    @Override
                    public void onSuccess(Object obj) {
                        if (isAdded()) {
                        }
                    }

                    @Override
                    public void onFailure(Error error) {
                        if (isAdded()) {
                        }
                    }
                });
            } else if (((Integer) button.getTag()).intValue() == 113) {
                if (browseFragment != null) {
                    browseFragment.showProgressBar();
                }
                    // Repeat presses are ignored while the flag is set; a resetter clears it 500
                    // ms after the response, success or failure.
                    if (!activationInProgress) {
                        activationInProgress = true;
                        // The request carries the logged-in user's id, the network id of the
                        // partner at position, and the action "activate".
                        ApiUtils.getSdk(activity).getUserManager().activatePartner(new ActivatePartner((ApiUtils.getSdk(activity).getPreferenceManager().getLoggedUser()).getUserId(), partners.get(position).network.getId(), "activate"), new UserManager.UserCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                ActivatePartnerSuccess result = (ActivatePartnerSuccess) obj;
                                if (isAdded()) {
                                    if (browseFragment != null) {
                                        browseFragment.hideProgressBar();
                                    }
                                    Logger2.info(simpleName, "onSuccess");
                                    // The success popup reloads the ACTIVE_PARTNERS screen when
                                    // its button is pressed.
                                    showPopup(result.getMessage(), result.getDescription(), true);
                                    // A Handler created without a Looper binds to the current
                                    // thread's looper; for example, a press within half a second
                                    // after the popup appears is still ignored.
                                    new Handler().postDelayed(new ActivationSuccessResetter(AccountDetailsFragment.this), 500);
                                }
                            }

                            @Override
                            public void onFailure(Error error) {
                                if (isAdded()) {
                                    if (browseFragment != null) {
                                        browseFragment.hideProgressBar();
                                    }
                                    Logger2.info(simpleName, "onFailure");
                                    // The popup details can be null when the error has no details;
                                    // showPopup then leaves out the message entry.
                                    showPopup(error.getMessage(), error.getDetails() != null ? error.getDetails().getDescription() : null, false);
                                    new Handler().postDelayed(new ActivationFailureResetter(AccountDetailsFragment.this), 500);
                                }
                            }

                            @Override
                            public void onFailureList(List list) {
                            }
                        });
                        return;
                    }
                    return;

            } else if (((Integer) button.getTag()).intValue() == 115) {
                NavigationUtils.navigateToUpdatePassword(activity, ScreenType.SETTINGS.value);
            } else if (((Integer) button.getTag()).intValue() == 116) {
                NavigationUtils.navigateToVerify(activity, ScreenType.SETTINGS.value, true);
            } else if (((Integer) button.getTag()).intValue() == 117) {
                NavigationUtils.navigateToVerify(activity, ScreenType.SETTINGS.value, false);
            }
        }
    }

    /**
     * Pairs a partner network with a selection flag for the partners adapter.
     */
    public static class NetworkItem {
        public boolean selected;
        public Networks network;
    }

    /**
     * Resolves the parent SettingsFragment if needed, shows progress and fetches the user info.
     * The caller must set fragment.adapter first, because UserDataCallback uses it on success.
     */
    public static void loadUserData(AccountDetailsFragment fragment) {
        if (fragment.browseFragment == null) {
            Fragment mainFragment = fragment.activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
            if (mainFragment instanceof SettingsFragment) {
                fragment.browseFragment = (SettingsFragment) mainFragment;
            } else {
                Fragment helperFrag = fragment.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_helper_layout);
                if (helperFrag instanceof SettingsFragment) {
                    fragment.browseFragment = (SettingsFragment) helperFrag;
                }
            }
        }
        if(fragment.browseFragment != null) {
            fragment.browseFragment.showProgressBar();
        }
        ApiUtils.getUserInfo(fragment.activity, new UserDataCallback(fragment));
    }

    /**
     * Switches to the offline state: the content is hidden and the check-internet text and retry
     * button are shown. FocusRequester moves focus to retry 200 ms later instead of right away.
     */
    public static void showNetworkError(AccountDetailsFragment fragment) {
        if(fragment.browseFragment != null) {
            fragment.browseFragment.hideProgressBar();
        }
        fragment.gridView.setVisibility(View.GONE);
        fragment.headingText.setVisibility(View.GONE);
        fragment.titleLayout.setVisibility(View.GONE);
        fragment.emptyText.setText(R.string.error_checkinternet);
        fragment.emptyText.setVisibility(View.VISIBLE);
        fragment.retryButton.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new FocusRequester(fragment), 200);
    }

    public final void showPartners() {
        // A non-empty list shows the grid with the partners adapter; an empty list shows both
        // no-partners texts and returns focus to the menu.
        if (partners.size() > 0) {
            headingText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            gridView.setScrollbarFadingEnabled(true);
            titleLayout.setVisibility(View.VISIBLE);
            if (browseFragment != null) {
                browseFragment.hideProgressBar();
            }
            adapter = new SettingsAccountAdapter(activity, ScreenType.ACTIVE_PARTNERS, partners);
            adapter.listener = this;
            gridView.setAdapter(adapter);
            // Only the settings-opened mode sets the title and moves focus into the grid.
            if (activePartnersSettings) {
                headingText.setText(getString(R.string.active_partners_title));
                gridView.requestFocus();
            }
            emptyText.setVisibility(View.GONE);
            return;
        }
        if (browseFragment != null) {
            browseFragment.hideProgressBar();
        }
        adapter = null;
        gridView.setVisibility(View.GONE);
        headingText.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        emptyText.setText(getString(R.string.no_partners));
        emptyText.setVisibility(View.VISIBLE);
        noDataText2.setVisibility(View.VISIBLE);
        noDataText2.setText(getString(R.string.no_partners2));
        if (browseFragment != null) {
            browseFragment.focusSelectedMenu();
        }
    }

    /**
     * Builds the dialog data map: the heading is always set, details only when non-null, and
     * status picks the type "Success" or "Failed".
     */
    public void showPopup(final String heading, final String details, final boolean status) {
        Logger2.info(simpleName, "#showPopup");
        HashMap<String, String> dialogData = new HashMap<>();
        dialogData.put("dialog_key_message_title", heading);
        if (details != null) {
            dialogData.put("dialog_key_message", details);
        }
        dialogData.put("dialog_key_action_label", getString(R.string.dailog_okay));
        dialogData.put("dialog_key_type", status ? "Success" : "Failed");
        NavigationUtils.showDialog(activity, DialogType.DIALOG_FAILURE_POPUP, dialogData, null, new ButtonClickListener() {
            @Override
            public void onButtonClick(Button clickedButton, Object dialog) {
                // Only a successful activation reloads the partners screen when the button is
                // pressed; a failure just closes the dialog.
                if (status) {
                    browseFragment.loadScreen(ScreenType.ACTIVE_PARTNERS);
                }
            }

            @Override
            public void onDismiss() {
                Logger2.info(simpleName, "#onDismiss");
            }
        });
    }
}
