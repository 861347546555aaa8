/*
 * Settings screen that shows either a sign-in prompt or, for a logged-in user, a left menu and
 * sign-out button beside a child container holding the chosen page. onAttach reads the entry
 * arguments, onCreateView inflates the layout and finds the progress bar, and each onResume calls
 * refreshLoginState. For a stored user, refreshLoginState wires the menu views and calls
 * loadScreen. That fetches user info, fills the menu and adapter, then has showScreenFragment swap
 * in the page for screenType. Views such as submenuList, signOutButton and settingsMainLayout are
 * assigned only in the logged-in branch of refreshLoginState, so methods using them depend on that
 * branch having run.
 */
package com.evberen.ott.account.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;
import java.util.List;

public class SettingsFragment extends BaseContentFragment {

    public final String logTag = SettingsFragment.class.getSimpleName();
    public View rootView;
    /**
     * Set in onAttach from getActivity(). It serves as the Context for SDK, preference and
     * navigation calls, including those made from the listener and callback classes.
     */
    public FragmentActivity activity;
    public AppCompatButton signOutButton;
    public RecyclerView submenuList;
    /**
     * Chooses the page showScreenFragment puts in the child container. It comes from the
     * screen_type argument (default ACCOUNT) and is changed by loadScreen.
     */
    public ScreenType screenType;
    /**
     * Assigned in onCreateView; showProgressBar and hideProgressBar do nothing while it is null.
     */
    public ProgressBar progressBar6;
    /**
     * Assigned only in refreshLoginState's logged-in branch, so setMainLayoutVisible does nothing
     * until that branch has run.
     */
    public RelativeLayout settingsMainLayout;
    public Resources resources;
    /**
     * Row labels for the menu, chosen by region in loadMenuItems. navSettingsItems holds the
     * matching screen values, and loadScreen's failure path resets screenType from its first
     * entry.
     */
    public String[] settingsItems;
    public String[] navSettingsItems;
    public MenuAdapter menuAdapter;
    /**
     * The AccountDetailsFragment most recently placed by showScreenFragment; the closed-captions
     * case leaves it unchanged.
     */
    public AccountDetailsFragment currentFragment;
    public boolean fromTvGuide = false;
    /**
     * Child fragment manager. refreshLoginState sets it, showScreenFragment fills it lazily, and
     * setMainLayoutVisible uses it without a null check.
     */
    public FragmentManager fragmentManager;
    public BrowseFrameLayout browseFrame;
    /**
     * Analytics source. It is replaced by the nav_from_path argument and becomes Home_Menu when
     * empty.
     */
    public String navFromPath = "";
    /**
     * Row that MenuAdapter styles as selected and focusSelectedMenu focuses. It starts at 0 and is
     * reset to 0 on a -1000 user-info failure.
     */
    public int selectedMenuIndex = 0;
    /**
     * True after the logged-in setup or a successful user-info load. The failure path of
     * loadScreen uses it to decide whether to rerun refreshLoginState.
     */
    public boolean menuLoaded = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured here, before onCreateView reads resources from it.
        activity = getActivity();
        if (getArguments() != null) {
            // The flag is set only when From_Tv_Guide is present and true; otherwise fromTvGuide
            // keeps false.
            if (getArguments().containsKey("From_Tv_Guide") && getArguments().getBoolean("From_Tv_Guide")) {
                fromTvGuide = true;
            }
            if (getArguments().getString("nav_from_path") != null) {
                navFromPath = getArguments().getString("nav_from_path");
            }
            // When arguments exist, a missing or empty nav_from_path both end as Home_Menu,
            // because the field starts as "". With no arguments at all it stays "".
            if (navFromPath != null) {
                if ((navFromPath.isEmpty())) {
                    navFromPath = "Home_Menu";
                }
            }
        }
        // ScreenType.fromValue maps the screen_type string; without that key the page defaults to
        // ACCOUNT.
        if (getArguments() != null && getArguments().containsKey("screen_type")) {
            screenType = ScreenType.fromValue(getArguments().getString("screen_type"));
        } else {
            screenType = ScreenType.ACCOUNT;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger2.info(logTag, "#onCreateView");
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        progressBar6 = rootView.findViewById(R.id.progressBar);
        resources = activity.getResources();
        bindHeaderViews(rootView);
        configureHeader("settings", "", "", -1);
        // The bar stays visible until the login check in onResume, or a user-info callback, hides
        // it.
        showProgressBar();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(logTag, "#onResume");
        // On the first resume this does nothing, because settingsMainLayout is found later in
        // refreshLoginState. On later resumes it also calls onResume on a child
        // AccountDetailsFragment.
        setMainLayoutVisible(true);
        showProgressBar();
        // Each resume re-runs the login check, so the layout always follows the user stored at
        // that moment.
        refreshLoginState();
    }

    public void onLayoutReady() {
    }

    @Override
    public void loadData() {
        if (isErrorVisible())
        {
            requestErrorFocus();
        }
        else
            focusSelectedMenu();
    }
    /**
     * Joins the codes of the application manager's content languages with commas. For example,
     * codes en and fr are built as "en,fr," and the trim below gives "en,fr". An empty list gives
     * "", and a null list returns "".
     */
    public String getSavedLanguages() {
        String languages = "";
        List<ContentLanguage> prefLangList = ApiUtils.getSdk(activity).getApplicationManager().getContentLanguages();
        if (prefLangList != null) {
            for (int i = 0; i < prefLangList.size(); i++) {
                languages = languages + prefLangList.get(i).getCode() + ",";
            }
            if (languages.endsWith(",")) {
                languages = languages.substring(0, languages.length() - 1);
            }
        }
        Logger2.debug("savedLanguges : ", "+++++++++++" + languages);
        return languages;
    }

    /**
     * The callback classes also call this. The null check covers calls made before onCreateView
     * has found the bar.
     */
    public void hideProgressBar() {
        Logger2.debug(logTag, "Setting>hideProgressbar");
        if (progressBar6 != null) {
            progressBar6.setVisibility(View.GONE);
        }
    }

    public void setMainLayoutVisible(boolean visible) {
        if (settingsMainLayout != null) {
            if (visible) {
                settingsMainLayout.setVisibility(View.VISIBLE);
                settingsMainLayout.setFocusable(false);
                // Needs fragmentManager to be set; refreshLoginState sets it in the same branch
                // that assigns settingsMainLayout.
                Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
                if (fragment instanceof AccountDetailsFragment) {
                    // The child page's onResume is called directly each time the layout is shown
                    // again.
                    fragment.onResume();
                }
            } else {
                settingsMainLayout.setVisibility(View.INVISIBLE);
                settingsMainLayout.setFocusable(false);
            }
        }
    }

    public void showScreenFragment() {
        // Returns early when the activity is null or finishing or the fragment is detached, so no
        // child transaction starts without a live host.
        if (activity == null || activity.isFinishing() || !isAdded()) return;
        // Each handled case replaces whatever is in fragmentContainer with a new page, tagged with
        // that screen type's value, and logs its menu name.
        switch (screenType) {
            case ACCOUNT:
                AccountDetailsFragment accountDetailsFragment = new AccountDetailsFragment();
                Bundle args = new Bundle();
                // The ACCOUNT page gets the same active_screens_settings flag as ACTIVE_SCREENS;
                // only the tag and the analytics name differ.
                args.putBoolean("active_screens_settings", true);

                accountDetailsFragment.setArguments(args);

                currentFragment = accountDetailsFragment;

                // Usually already set by refreshLoginState; this fallback covers a call made
                // before that.
                if (fragmentManager == null) {
                    fragmentManager = getChildFragmentManager();
                }
                FragmentTransaction fragmentTransaction;
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.fragmentContainer, accountDetailsFragment, ScreenType.ACCOUNT.value);
                fragmentTransaction.commit();

                logMenuAnalytics("Account");
                break;
            // Every other unmatched type breaks here, leaving the container unchanged and logging
            // nothing.
            default:
                // the screen type declared at ordinal 25 opens the active screens page as well
                if (screenType.ordinal() != 25) {
                    break;
                }
            case ACTIVE_SCREENS:
                AccountDetailsFragment accountDetailsFragmentActivescreens = new AccountDetailsFragment();
                Bundle argsActivescreens = new Bundle();
                argsActivescreens.putBoolean("active_screens_settings", true);

                accountDetailsFragmentActivescreens.setArguments(argsActivescreens);

                currentFragment = accountDetailsFragmentActivescreens;

                if (fragmentManager == null) {
                    fragmentManager = getChildFragmentManager();
                }
                FragmentTransaction fragmentTransaction1;
                fragmentTransaction1 = fragmentManager.beginTransaction();
                fragmentTransaction1.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction1.replace(R.id.fragmentContainer, accountDetailsFragmentActivescreens, ScreenType.ACTIVE_SCREENS.value);
                fragmentTransaction1.commit();

                logMenuAnalytics("Active Screens");
                break;
            case ACTIVE_PARTNERS:
                AccountDetailsFragment accountDetailsFragmentPartners = new AccountDetailsFragment();
                Bundle argsPartners = new Bundle();
                // Partners use a different argument key from the account and active-screens pages.
                argsPartners.putBoolean("active_partners_settings", true);

                accountDetailsFragmentPartners.setArguments(argsPartners);

                currentFragment = accountDetailsFragmentPartners;

                if (fragmentManager == null) {
                    fragmentManager = getChildFragmentManager();
                }
                FragmentTransaction fragmentTransaction2;
                fragmentTransaction2 = fragmentManager.beginTransaction();
                fragmentTransaction2.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction2.replace(R.id.fragmentContainer, accountDetailsFragmentPartners, ScreenType.ACTIVE_PARTNERS.value);
                fragmentTransaction2.commit();

                logMenuAnalytics("Content_Partners");
                break;
            case CLOSE_CAPTIONS:
                if (fragmentManager == null) {
                    fragmentManager = getChildFragmentManager();
                }
                FragmentTransaction fragmentTransaction3;
                fragmentTransaction3 = fragmentManager.beginTransaction();
                fragmentTransaction3.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction3.replace(R.id.fragmentContainer, new ClosedCaptionsFragment(), ScreenType.CLOSE_CAPTIONS.value);
                // Unlike the other cases, this one adds a fade transition on top of the custom
                // fade animations.
                fragmentTransaction3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction3.commit();

                logMenuAnalytics("Closed_Captions");
                break;
        }
    }

    public void focusSelectedMenu() {
        Logger2.debug("SelectedMenuItem", selectedMenuIndex + "");
        if (submenuList != null) {
            if (selectedMenuIndex >= 0) {
                // getChildAt counts laid-out child views, which match menu positions only while
                // the first row is at the top. A null child means nothing is focused and the
                // adapter is not refreshed.
                if (submenuList.getLayoutManager().getChildAt(selectedMenuIndex) != null) {
                    submenuList.getLayoutManager().getChildAt(selectedMenuIndex).requestFocus();
                    // The refresh rebinds the rows, and binding the selected row requests focus
                    // again and applies the selected style.
                    menuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void showProgressBar() {
        Logger2.debug(logTag, "Setting>showProgressbar");
        if (progressBar6 != null) {
            progressBar6.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a map with the menu name (only when it is not blank), the source and the platform
     * name. The source is Live_TV when the screen was opened from the TV guide, otherwise
     * navFromPath. A NullPointerException, for example from a null menuName, is swallowed.
     */
    public final void logMenuAnalytics(String menuName) {
        try {
            HashMap<String, Object> menuHashMap = new HashMap<>();
            if (menuName.trim().length() > 0) {
                menuHashMap.put("Menu_Name", menuName);
            }
            menuHashMap.put("Source", fromTvGuide ? "Live_TV" : navFromPath);
            menuHashMap.put("Platform", Analytics.getPlatformName());
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Fetches user info; the progress bar is shown while the request runs. On success it builds
     * the menu and shows the page for targetScreenType. On failure it either resets to a
     * logged-out state or shows a toast.
     */
    public void loadScreen(ScreenType targetScreenType) {
        Logger2.debug(logTag, "mType5-UF" + targetScreenType + " " + selectedMenuIndex);
        showProgressBar();
        ApiUtils.getUserInfo(activity, new ApiUtils.ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                menuLoaded = true;
                try {
                    browseFrame.setFocusable(false);
                    Logger2.debug(logTag, "mType2" + targetScreenType + " " + selectedMenuIndex);
                    // The target type is applied only once user info arrives. If the menu setup
                    // throws, the catch falls back to ACCOUNT and the page is still shown below.
                    screenType = targetScreenType;
                    // Besides filling the menu arrays, loadMenuItems toggles the sign-out button
                    // and calls NavigationUtils.logout when no user is stored.
                    loadMenuItems();
                    if (settingsItems != null) {
                        // The adapter is created and attached once. Later loads only notify it,
                        // because submenuList is the same view from rootView and keeps the
                        // adapter.
                        if (menuAdapter == null) {
                            menuAdapter = new MenuAdapter();
                            submenuList.setAdapter(menuAdapter);
                        } else {
                            menuAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug(logTag, "mType3" + targetScreenType + " " + selectedMenuIndex);
                    screenType = ScreenType.ACCOUNT;
                }
                // The bar stays up while the logged-in layout is switched on and the page
                // transaction is committed, then it is hidden.
                showProgressBar();
                rootView.findViewById(R.id.non_login_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.user_login_layout).setVisibility(View.VISIBLE);
                showScreenFragment();
                hideProgressBar();
            }

            @Override
            public void onFailure(Error e) {
                hideProgressBar();
                if (SettingsFragment.this.isAdded()) {
                    if (NetworkUtils.isNetworkConnected(activity)) {
                        // Code -1000 resets to a logged-out state. The selection goes back to the
                        // first row, screenType comes from the first nav entry (or ACCOUNT),
                        // stored user, language and network preferences are cleared as in
                        // LogoutCallback, and the SDK instance is recreated.
                        if (e != null && e.getCode() == -1000) {
                            menuLoaded = false;
                            selectedMenuIndex = 0;
                            if (navSettingsItems != null) {
                                screenType = ScreenType.fromValue(navSettingsItems[0]);
                            } else {
                                screenType = ScreenType.ACCOUNT;
                            }
                            if (e.getMessage() != null)
                                if (!e.getMessage().isEmpty())
                                    NavigationUtils.showToast(activity, e.getMessage(), true);

                            ApiUtils.getPreferenceManager(activity).setLoggedInUser("");
                            ApiUtils.getPreferenceManager(activity).setPreferedMultiLanguages("");
                            ApiUtils.getPreferenceManager(activity).setPreferedMultiLanguages(getSavedLanguages());
                            AppPreferences.getInstance(activity).editor.putString("pref_key_default_selected_networks", "").commit();

                            NavigationUtils.refreshUserLogin(activity);

                            if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
                                AppPreferences.getInstance(activity).editor.putString("pref_key_filter_selected_content", null).commit();
                                AppPreferences.getInstance(activity).editor.putBoolean("pref_key_filter_reload", false).commit();
                            }
                            ApiUtils.createSdkInstance(activity);

                        } else {
                            if (e != null && e.getMessage() != null)
                                if (!e.getMessage().isEmpty())
                                    NavigationUtils.showToast(activity, e.getMessage(), true);

                        }
                    } else {
                        // With no connection only the internet-error toast appears, and no stored
                        // state is cleared.
                        NavigationUtils.showToast(activity, getResources().getString(R.string.error_checkinternet), true);
                    }
                    // After a reset, re-runs the login check, which picks the layout from whatever
                    // user is now stored.
                    if (!menuLoaded) {
                        refreshLoginState();
                    }
                }
            }
        });
    }

    /**
     * Adapter over settingsItems. As each row binds, the row at selectedMenuIndex gets the
     * selected size and white color and is given focus; every other row uses the unselected size
     * and color. Sizes are set in pixels because getDimension already returns pixels, truncated to
     * int here.
     */
    public final class MenuAdapter extends RecyclerView.Adapter {
        public final SettingsFragment fragment = SettingsFragment.this;

        public final int selectedTextSize;
        public final int selectedTextColor;
        public final int unselectedTextSize;
        public final int unselectedTextColor;

        MenuAdapter() {
            selectedTextSize = (int) resources.getDimension(R.dimen.selected_menu_text_size);
            selectedTextColor = resources.getColor(R.color.white);

            unselectedTextSize = (int) resources.getDimension(R.dimen.unselected_menu_text_size);
            unselectedTextColor = resources.getColor(R.color.unselected_text_color);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View view = inflater.inflate(R.layout.subitem_left_menu, viewGroup, false);
            ((TextView) view.findViewById(R.id.submenu_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            return new SubmenuViewHolder(this, view);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            SubmenuViewHolder holder = ((SubmenuViewHolder) viewHolder);
            holder.submenuText.setText(settingsItems[position]);
            holder.itemView.setFocusable(true);
            if (position == selectedMenuIndex) {
                holder.submenuText.setTextColor(selectedTextColor);
                holder.submenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                // Because binding requests focus, each notifyDataSetChanged pulls focus back to
                // the selected row whenever that row is rebound.
                holder.itemView.requestFocus();
            } else {
                holder.submenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                holder.submenuText.setTextColor(unselectedTextColor);
            }
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Reads settingsItems directly, so the adapter must be attached only after
            // loadMenuItems has filled it, as loadScreen does.
            return settingsItems.length;
        }
    }

    /**
     * Chooses the label and nav arrays by AppConstants.isIndianUser(). It then shows the sign-out
     * button for a stored user, or hides it and calls NavigationUtils.logout. It relies on
     * resources from onCreateView and on signOutButton from refreshLoginState.
     */
    public final void loadMenuItems() {
        if (AppConstants.isIndianUser()) {
            settingsItems = resources.getStringArray(R.array.settings_items);
            navSettingsItems = resources.getStringArray(R.array.nav_settings_items);
        } else {
            settingsItems = resources.getStringArray(R.array.us_settings_items);
            navSettingsItems = resources.getStringArray(R.array.us_nav_settings_items);
        }

        if (ApiUtils.getPreferenceManager(activity).getLoggedUser() != null) {
            signOutButton.setVisibility(View.VISIBLE);
        } else {
            signOutButton.setVisibility(View.GONE);
            NavigationUtils.logout(activity);
        }
    }

    public final void refreshLoginState() {
        // Both layouts are hidden first. The logged-out branch turns the sign-in prompt on itself;
        // user_login_layout is shown only later, by loadScreen's success callback.
        rootView.findViewById(R.id.non_login_layout).setVisibility(View.GONE);
        rootView.findViewById(R.id.user_login_layout).setVisibility(View.GONE);
        if (ApiUtils.getPreferenceManager(activity).getLoggedUser() != null) {
            Logger2.debug(logTag, "updateMainSignInFragment > if(loggedIn User)");
            menuLoaded = true;

            Logger2.debug(logTag, "mType1-" + screenType + " " + selectedMenuIndex);
            // The logged-in views are looked up on every call, since this branch is the only place
            // they are assigned.
            settingsMainLayout = rootView.findViewById(R.id.settingsMainLayout);
            browseFrame = rootView.findViewById(R.id.fragmentContainer);
            submenuList = rootView.findViewById(R.id.submenu_list_view);
            // A new vertical LinearLayoutManager replaces the old one on each pass.
            submenuList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            signOutButton = rootView.findViewById(R.id.action_sign_out);
            AppCompatTextView textView = rootView.findViewById(R.id.app_version_text_view);
            textView.setVisibility(View.INVISIBLE);
            if (AppConstants.isIndianUser()) {
                textView.setVisibility(View.VISIBLE);
            }
            textView.setTextColor(getResources().getColor(R.color.white_50));
            textView.setText("Version : 2.3.4_V39");
            // The sign-out button opens a confirmation dialog; its LogoutDialogListener starts the
            // logout from onButtonClick.
            signOutButton.setOnClickListener((View view) -> {
                HashMap<String, Object> value = new HashMap<>();
                value.put("dialog_key_message", this.activity.getResources().getString(R.string.do_you_want_logout));
                NavigationUtils.showDialog(this.activity, DialogType.DIALOG_LOGOUT_POPUP, value, null, new LogoutDialogListener(this, this.activity));
            });
            signOutButton.setOnKeyListener(new DownKeyListener(this));
            fragmentManager = getChildFragmentManager();
            // The request uses the current screenType, so the page chosen in onAttach or by a
            // previous load is shown again.
            loadScreen(screenType);
        } else {
            // Logged-out branch: the sign-in prompt is shown, and its button opens sign-in through
            // SettingsPageClickListener, with up and down key presses handled by
            // VerticalKeyListener, then takes focus.
            hideProgressBar();
            Logger2.debug(logTag, "updateMainSignInFragment > else(Non-loggedIn User)");
            menuLoaded = false;
            rootView.findViewById(R.id.non_login_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.user_login_layout).setVisibility(View.GONE);
            View view = rootView;
            hideProgressBar();
            // This message view id comes from the SDK's R class, not the app's.
            AppCompatTextView textView = view.findViewById(com.evberen.ottsdk.R.id.message);
            textView.setText(getResources().getString(R.string.settings_signin_text));
            Button button = view.findViewById(R.id.action_button);
            AppCompatTextView textView2 = view.findViewById(R.id.app_version_textView);
            textView2.setTextColor(getResources().getColor(R.color.white_50));
            textView2.setText("Version : 2.3.4_V39");
            button.setOnClickListener(new SettingsPageClickListener(this));
            button.setOnKeyListener(new VerticalKeyListener(this));
            button.requestFocus();
        }
    }
}
