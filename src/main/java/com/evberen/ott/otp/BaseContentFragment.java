/*
 * Abstract fragment base that holds shared state views (progress bar, error, empty, sign-in) and
 * header views, and switches between those states on screen. A subclass calls bindEmptyViews and
 * bindHeaderViews with its inflated root view to fill the fields before any show or hide method
 * runs, since most of those methods dereference the fields directly. The final show*Layout methods
 * and hideAllStates run on the caller's thread and set the five state containers together. The
 * public helpers that post through hostActivity.runOnUiThread do nothing until onAttach(Context)
 * has stored the host activity. configureHeader sets the header title, icon and button visibility
 * from a mode string, and the host activity is cast to the contract type T on attach.
 */
package com.evberen.ott.otp;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.callbacks.Refreshable;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.User;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import h.g.keyboard.KeyboardFactory;

public abstract class BaseContentFragment<T> extends Fragment {

    public final String tag = BaseContentFragment.class.getSimpleName();
    /**
     * Host activity cast to T in onAttach(Activity); set back to null in onDetach.
     */
    public T callback;
    public KeyboardFactory.KeyListener sessionListener;
    /**
     * Set in onAttach(Context); every runOnUiThread helper checks it first and silently skips its
     * work while it is null.
     */
    public FragmentActivity hostActivity;
    /**
     * Kept so showSignInPrompt can cancel the toast it showed last before it shows a new one.
     */
    public Toast toast;

    public ProgressBar progressBar;
    /**
     * errorStateLayout is the container that the show*Layout methods switch; errorLayout is
     * toggled on its own by the error, sign-in and content helpers, and isErrorVisible reads only
     * errorLayout.
     */
    public RelativeLayout errorLayout, errorStateLayout, emptyLayout, basicEmptyLayout;
    public ConstraintLayout signInLayout, emptyLayout2;
    public AppCompatTextView errorTitle, errorSubtitle, emptyTitle, emptySubtitle,justSayText;
    public AppCompatButton tryAgainButton, actionButton;
    public ImageView watchlistEmptyImage, emptyImage, ispIcon, voiceSearchButton;
    public TextView emptyTitle2;
    public RelativeLayout headerTopView;
    public TextView headerTitle, headerTitleLeft;
    public ImageView headerIcon;
    public Button languagesButton, categoriesButton, settingsButton;
    public LinearLayoutCompat liveTvTitleLayout;

    /**
     * Runs on the calling thread, so it must be called on the UI thread. The try-again button is
     * hidden and made unfocusable here, but it is still given a click handler that hides content,
     * shows progress and calls the Refreshable argument. That argument shadows the callback field.
     */
    public void showErrorWithRetry(boolean buttonVisible, String message, String details, Refreshable callback) {
        showErrorLayout();
        if (errorLayout != null) {
            errorLayout.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        }
        errorTitle.setText(message);
        errorSubtitle.setText(details);
        tryAgainButton.setVisibility(View.GONE);
        tryAgainButton.setFocusable(false);
        tryAgainButton.setClickable(false);
        tryAgainButton.setOnClickListener(v -> {
            setContentVisible(false);
            setProgressVisible(true);
            callback.refresh();
        });
    }

    /**
     * Posted variant of showErrorWithRetry that leaves the try-again button's visibility alone and
     * gives it focus and d-pad handling. Retrying also turns off the MainActivity slider before it
     * calls refresh.
     */
    public void showErrorOnUiThread(boolean buttonVisible, String message, String details, Refreshable callback) {
        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                showErrorLayout();
                if (errorLayout != null) {
                    errorLayout.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
                }
                errorTitle.setText(message);
                errorSubtitle.setText(details);
                // Runs on the UI thread, so the runOnUiThread calls inside setContentVisible and
                // setProgressVisible execute at once, before refresh is called.
                tryAgainButton.setOnClickListener(v -> {
                    setContentVisible(false);
                    setProgressVisible(true);
                    if (this.hostActivity instanceof MainActivity)
                        ((MainActivity) this.hostActivity).setSliderEnabled(false);
                    callback.refresh();
                });
                // HeaderKeyListener lets DPAD LEFT activate the MainActivity slider and keeps UP
                // and DOWN from moving focus off the button.
                tryAgainButton.setOnKeyListener(new HeaderKeyListener(this));
                tryAgainButton.requestFocus();
            });
        }
    }

    /**
     * Shows the error state with the message as its title and no details or retry. Like the other
     * runOnUiThread helpers it does nothing until hostActivity is set.
     */
    public void showErrorMessage(String message) {
        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                showErrorLayout();
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                errorTitle.setText(message);
                // Clears any details text left over from an earlier error.
                errorSubtitle.setText("");
            });
        }
    }

    /**
     * Switches to the sign-in container, shows errorLayout only when isMessageVisible is true, and
     * focuses actionButton.
     */
    public void showSignInPrompt(boolean isMessageVisible) {
        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                showSignInLayout();
                if (errorLayout != null)
                    errorLayout.setVisibility(isMessageVisible ? View.VISIBLE : View.GONE);
                actionButton.requestFocus();
                actionButton.setOnClickListener(v -> {
                    // With a network the click opens sign-in with the "watchlist" argument;
                    // without one it shows the check-internet toast.
                    if (NetworkUtils.isNetworkAvailable(this.hostActivity)) {
                        NavigationUtils.navigateToSignIn(this.hostActivity, "watchlist");
                    } else {
                        // Cancelling the earlier toast means repeated clicks replace the message
                        // instead of queuing several toasts.
                        if (toast != null) toast.cancel();
                        toast = Toast.makeText(this.hostActivity, R.string.error_checkinternet, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
                // DirectionKeyListener consumes RIGHT, UP and DOWN, so LEFT is the only d-pad key
                // that can move focus off the button.
                actionButton.setOnKeyListener(new DirectionKeyListener(this));
            });
        }
    }

    /**
     * Shows emptyLayout and hides the other four containers. It assumes bindEmptyViews found all
     * five; if any one is null this throws NullPointerException.
     */
    public final void showEmptyLayout() {
        errorStateLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout2.setVisibility(View.GONE);
        basicEmptyLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * setContentVisible(true) first switches to the error state and shows errorLayout, then
     * showEmptyLayout switches to the empty container, so the empty state wins. Both steps run in
     * order because this code is already on the UI thread.
     */
    public void showEmptyWithMessage(String details) {

        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                setContentVisible(true);
                showEmptyLayout();
                if (emptyImage != null) emptyImage.setImageResource(R.drawable.content_empty);
                if (emptyTitle != null) emptyTitle.setVisibility(View.GONE);
                // A null details argument leaves the subtitle showing whatever text it held
                // before.
                if (details != null) {
                    if (emptySubtitle != null) emptySubtitle.setText(details);
                }
                // The header is hidden while this empty state is shown.
                if (headerTopView != null) headerTopView.setVisibility(View.GONE);
            });
        }
    }

    public final void showErrorLayout() {
        // Each show*Layout method makes one container visible and hides the other four.
        errorStateLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout2.setVisibility(View.GONE);
        basicEmptyLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
        // Focus moves only to a visible button, so a try-again button that is gone or invisible is
        // never focused.
        if (tryAgainButton != null && tryAgainButton.getVisibility() == View.VISIBLE)
            tryAgainButton.requestFocus();
    }

    public void setProgressVisible(final boolean visible) {
        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                // A null progressBar (no progressBar id in the layout) is silently ignored.
                if (progressBar != null) progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            });
        }
    }

    /**
     * true shows the error container and errorLayout; false only hides errorLayout and leaves
     * every container as it was. For example, after showEmptyLayout, setContentVisible(false)
     * keeps emptyLayout visible.
     */
    public void setContentVisible(final boolean visible) {
        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                if (visible) showErrorLayout();
                if (errorLayout != null) errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            });
        }
    }

    public abstract void loadData();

    public final void showSignInLayout() {
        errorStateLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout2.setVisibility(View.GONE);
        basicEmptyLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name this shows emptyLayout2 (empty_layout_2), not basicEmptyLayout;
     * basicEmptyLayout is hidden by every show method.
     */
    public final void showBasicEmptyLayout() {
        errorStateLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout2.setVisibility(View.VISIBLE);
        basicEmptyLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * Same order as showEmptyWithMessage, but it uses the emptyLayout2 container, puts the details
     * in emptyTitle2 and focuses the watchlist image.
     */
    public void showWatchlistEmpty(String details) {

        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                setContentVisible(true);
                showBasicEmptyLayout();
                if (watchlistEmptyImage != null) watchlistEmptyImage.requestFocus();
                // BackKeyListener consumes every key but BACK, so focus stays on the image and
                // BACK still reaches the activity.
                watchlistEmptyImage.setOnKeyListener(new BackKeyListener(this));
                if (emptyTitle2 != null) {
                    emptyTitle2.setText(details);
                }
            });
        }
    }

    /**
     * Must be called with the fragment's inflated root view before any state method runs. Views
     * missing from the layout leave their fields null.
     */
    public void bindEmptyViews(View rootView) {

        // Fragment.getResources needs an attached fragment, so this call must come after onAttach.
        int transparent = getResources().getColor(R.color.transparent);

        FrameLayout progressBarLayout = (FrameLayout) rootView.findViewById(R.id.progressBarLayout);
        if (progressBarLayout != null) {
            progressBarLayout.setBackgroundColor(transparent);
        }

        // progress layout views.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // error_layout views.
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.errorLayout);
        errorTitle = (AppCompatTextView) rootView.findViewById(R.id.errortitle);
        errorSubtitle = (AppCompatTextView) rootView.findViewById(R.id.errorsubtitle);
        tryAgainButton = (AppCompatButton) rootView.findViewById(R.id.action_try_again);
        actionButton = (AppCompatButton) rootView.findViewById(R.id.action_button);
        errorStateLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);

        // empty layout views.
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);

        emptyLayout2 = (ConstraintLayout) rootView.findViewById(R.id.empty_layout_2);
        watchlistEmptyImage = (ImageView) rootView.findViewById(R.id.watchlist_empty_image);

        basicEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout_basic);
        signInLayout = (ConstraintLayout) rootView.findViewById(R.id.sign_in_layout);

        emptyImage = (ImageView) rootView.findViewById(R.id.empty_image_view);
        emptyTitle = (AppCompatTextView) rootView.findViewById(R.id.empty_title);
        emptyTitle2 = (TextView) rootView.findViewById(R.id.empty_title_2);
        emptySubtitle = (AppCompatTextView) rootView.findViewById(R.id.empty_subtitle);

        AppCompatTextView emptyBasicTitle = (AppCompatTextView) rootView.findViewById(R.id.empty_basic_title);
        AppCompatTextView emptyBasicSubtitle = (AppCompatTextView) rootView.findViewById(R.id.empty_basic_subtitle);
        AppCompatButton emptyBasicButton = (AppCompatButton) rootView.findViewById(R.id.empty_basic_button);
    }

    /**
     * The header starts hidden and the voice search button starts unfocusable;
     * setVoiceSearchVisibility or configureHeader later make it focusable when the feature flag is
     * on.
     */
    public void bindHeaderViews(View rootView) {
        liveTvTitleLayout = (LinearLayoutCompat) rootView.findViewById(R.id.llLiveTvTitleLayout);
        headerTitleLeft = (TextView) rootView.findViewById(R.id.header_screen_title_left_of_app_logo);

        headerTopView = (RelativeLayout) rootView.findViewById(R.id.header_top_view);
        headerTopView.setVisibility(View.GONE);
        headerIcon = (ImageView) rootView.findViewById(R.id.header_item_icon);
        ispIcon = (ImageView) rootView.findViewById(R.id.header_item_icon_ISP);
        voiceSearchButton = (ImageView) rootView.findViewById(R.id.iVVoiceSearch);
        justSayText= (AppCompatTextView) rootView.findViewById(R.id.tvJustSay);

        if (voiceSearchButton != null) {
            voiceSearchButton.setFocusable(false);
            voiceSearchButton.setFocusableInTouchMode(false);
        }
        ImageView appLogo = (ImageView) rootView.findViewById(R.id.app_logo);
        headerTitle = (TextView) rootView.findViewById(R.id.header_screen_title);
        languagesButton = (Button) rootView.findViewById(R.id.action_languages);
        categoriesButton = (Button) rootView.findViewById(R.id.action_categories);
        settingsButton = (Button) rootView.findViewById(R.id.action_settings);

        // A click opens voice search through the current host activity.
        voiceSearchButton.setOnClickListener(view -> {
            Logger2.debug(tag, "search button clicked");
            NavigationUtils.openVoiceSearch(hostActivity);
        });

        // The "just say" hint is visible only while the voice search button has focus.
        voiceSearchButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    justSayText.setVisibility(View.VISIBLE);
                }else{
                    justSayText.setVisibility(View.GONE);

                }
            }
        });

        // Keeps focus on the voice search button for left, right and up presses.
        voiceSearchButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are consumed, so LEFT, RIGHT and UP cannot move focus,
                // while DOWN and all key-up events pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * The button's focusability follows the header's visibility only while the voice search flag
     * is on; with the flag off it is left unchanged.
     */
    public void setVoiceSearchVisibility(int visibility){
        headerTopView.setVisibility(visibility);
        if (FeatureFlags.isVoiceContentSearchEnabled && voiceSearchButton != null) {
            if (headerTopView.getVisibility() == View.VISIBLE) {
                voiceSearchButton.setFocusable(true);
                voiceSearchButton.setFocusableInTouchMode(true);
            } else {
                voiceSearchButton.setFocusable(false);
                voiceSearchButton.setFocusableInTouchMode(false);
            }
        }
    }
    /**
     * Reads errorLayout only, so this is false whenever errorLayout is hidden, even if the error
     * container is visible.
     */
    public boolean isErrorVisible() {
        return errorLayout != null && errorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * AndroidX Fragment.onAttach(Context) calls this method when the host is an activity, so
     * callback is assigned before hostActivity is stored.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            this.callback = (T) activity;
        } catch (ClassCastException e) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " does not implement " + super.getClass().getSimpleName() + "'s contract interface.", e);
        }
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only callback is cleared; hostActivity keeps its value after detach.
        callback = null;
    }

    /**
     * Modes match case-insensitively, except "partners/", which is a case-sensitive substring
     * test. The headerTitle parameter shadows the field, and it must not be null for the modes
     * that call length(). Every mode, known or not, reaches the shared tail that shows the header.
     */
    public void configureHeader(String headerItemMode, String headerTitle, String headerSubTitle, int headerNetworkId) {

        headerIcon.setVisibility(View.VISIBLE);
        voiceSearchButton.setVisibility(View.GONE);
        ispIcon.setVisibility(View.GONE);
        if (headerItemMode.equalsIgnoreCase("guide")) {
            // The "act" subtitle swaps headerTitle for liveTvTitleLayout and shows the logged-in
            // user's partner image as the ISP icon when a non-empty URL exists; otherwise the icon
            // stays hidden.
            if (headerSubTitle != null && headerSubTitle.equalsIgnoreCase("act")) {
                this.headerTitle.setVisibility(View.GONE);
                this.liveTvTitleLayout.setVisibility(View.VISIBLE);
                User mUserInfo = ApiUtils.configureSdk(hostActivity).getPreferenceManager().getLoggedUser();

                String imageUrl;
                if(mUserInfo != null && mUserInfo.getPartnerDetails() != null  && mUserInfo.getPartnerDetails().getImageUrl() != null) {
                    imageUrl = mUserInfo.getPartnerDetails().getImageUrl();
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        ispIcon.setVisibility(View.VISIBLE);
                        // Memory and disk caching are both off, so the partner image is fetched
                        // again on every call.
                        com.bumptech.glide.Glide.with(hostActivity)
                                .load(imageUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ispIcon);
                    } else {
                        ispIcon.setVisibility(View.GONE);
                    }
                } else {
                    ispIcon.setVisibility(View.GONE);
                }
            }
            // A non-empty title is written to both headerTitle and headerTitleLeft; an empty one
            // sets only headerTitle, to the default TV string.
            if (headerTitle.length() > 0) {
                this.headerTitle.setText(headerTitle);
                this.headerTitleLeft.setText(headerTitle);
            } else {
                this.headerTitle.setText(R.string.ott_tv);
            }
            headerIcon.setImageResource(R.drawable.header_icon_tv_guide_live);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (headerItemMode.equalsIgnoreCase("on_demand")) {
            if (headerTitle.length() > 0) {
                this.headerTitle.setText(headerTitle);
            } else {
                this.headerTitle.setText(R.string.movies);
            }
            headerIcon.setImageResource(R.drawable.ic_movies);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (headerItemMode.equalsIgnoreCase("tvshows")) {
            if (headerTitle.length() > 0) {
                this.headerTitle.setText(headerTitle);
            } else {
                this.headerTitle.setText(R.string.tv_shows);
            }
            headerIcon.setImageResource(R.drawable.ic_tv_shows);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (headerItemMode.equalsIgnoreCase("search")) {
            if (FeatureFlags.isVoiceContentSearchEnabled) voiceSearchButton.setVisibility(View.VISIBLE);
            this.headerTitle.setText(R.string.search);
            headerIcon.setImageResource(R.drawable.header_icon_search);
            headerIcon.setVisibility(View.GONE);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (headerItemMode.equalsIgnoreCase("settings")) {
            this.headerTitle.setText(R.string.settings);
            headerIcon.setImageResource(R.drawable.header_icon_settings);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (headerItemMode.equalsIgnoreCase("catchup") || headerItemMode.equalsIgnoreCase("section/catch_up_tv")) {
            if (headerTitle.length() > 0) {
                this.headerTitle.setText(headerTitle);
            } else {
                this.headerTitle.setText(R.string.catchup);
            }
            headerIcon.setImageResource(R.drawable.header_icon_catchup);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (headerItemMode.equalsIgnoreCase("watchlist")) {
            if (headerTitle.length() > 0) {
                this.headerTitle.setText(headerTitle);
            } else {
                this.headerTitle.setText(R.string.watchlist);
            }
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerIcon.setVisibility(View.GONE);
        } else if (headerItemMode.contains("partners/")) {
            if (headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText("Partners");
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            // A network id of -1 or lower skips the banner. A null banner URL leaves the icon as
            // it was; a failed load falls back to the default filter drawable.
            if (headerNetworkId > -1) {
                String imageUrl = NavigationUtils.getNetworkBannerUrl(hostActivity, headerNetworkId);
                if (imageUrl != null) {
                    com.bumptech.glide.Glide.with(hostActivity)
                            .load(imageUrl)
                            .error(R.drawable.ic_filter_default)
                            .placeholder(R.drawable.ic_filter_default)
                            .into(headerIcon);
                }
            }
            // Only this branch changes the header background, and no other mode sets it back.
            headerTopView.setBackgroundResource(R.drawable.partnerheader_bg_new);
        }

        headerTopView.setVisibility(View.VISIBLE);
        if (FeatureFlags.isVoiceContentSearchEnabled && voiceSearchButton != null) {
            voiceSearchButton.setFocusable(true);
            voiceSearchButton.setFocusableInTouchMode(true);
        }
        // The icons set in the branches above stay hidden except in partner mode. For example,
        // "settings" sets its icon image, but the icon ends up GONE.
        headerIcon.setVisibility(View.GONE);
        if (headerItemMode.contains("partners/")) {
            headerIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focuses try again only while isErrorVisible is true, that is while errorLayout is showing.
     */
    public void requestErrorFocus() {
        if (isErrorVisible()) {
            if (tryAgainButton != null)
                tryAgainButton.requestFocus();
        }
    }

    /**
     * Runs on the caller's thread and, unlike the show methods, leaves no container visible.
     */
    public void hideAllStates() {
        errorStateLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout2.setVisibility(View.GONE);
        basicEmptyLayout.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to the error container but hides errorLayout inside it, so afterwards
     * isErrorVisible returns false while errorStateLayout stays visible.
     */
    public void hideErrorLayout() {
        if (this.hostActivity != null) {
            this.hostActivity.runOnUiThread(() -> {
                showErrorLayout();
                if (errorLayout != null) errorLayout.setVisibility(View.GONE);

            });
        }
    }
}
