/*
 * Shows a landing screen with a background, logo, title, subtitle and sign-up, sign-in and explore
 * buttons. onCreateView hides every widget, reads the app configuration from the SDK and looks for
 * an "intro" entry in the static page paths. loadLandingContent then fetches that page, and
 * PageContentCallback fills the texts and buttons from its data rows and reveals what it fills.
 * When the paths are missing or the page request fails, an error is shown whose action
 * re-initialises the SDK with a listener that calls reloadContent. The button listener routes to
 * sign-up, sign-in, language selection or the main screen.
 */
package com.evberen.ott.otp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LandingFragment extends BaseContentFragment {

    public ImageView backgroundImage;
    public String landingImageUrl;
    public OttSDK ottSdk;
    public FragmentActivity activity;
    public View rootView;
    public AppCompatButton signUpButton;
    public AppCompatButton signInButton;
    public AppCompatButton exploreButton;
    public AppCompatImageView logoImage;
    public AppCompatTextView titleText, subtitleText;
    /**
     * Intro page path taken from the static page paths config; while it stays empty, onCreateView
     * makes no page request.
     */
    public String introPagePath = "";
    /**
     * Default languages from the fragment arguments, forwarded to the language screen;
     * Bundle.getString makes it null when arguments exist without that key.
     */
    public String defaultLanguages = "";

    /**
     * Showing makes the root view visible, asks the explore button for focus and marks it
     * focusable 200 ms later through a Handler on the calling thread's looper. Hiding uses
     * INVISIBLE, which keeps the layout space, and stops the button from taking focus.
     */
    public void setLandingVisible(boolean visible) {
        if (visible) {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            if (exploreButton != null) {
                exploreButton.requestFocus(); // Ensure it gains focus when it becomes visible
                new Handler().postDelayed(() -> {
                    exploreButton.setFocusable(true);

                }, 200);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
            if (exploreButton != null) {
                exploreButton.setFocusable(false); // Keep it from taking focus while hidden

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cached here for SDK lookups and navigation; it stays null until the
        // fragment is attached.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_landing, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            defaultLanguages = bundle.getString("defaultLanguages");
        }
        bindEmptyViews(rootView);

        logoImage = rootView.findViewById(R.id.logo);
        backgroundImage = rootView.findViewById(R.id.background_imagView);
        titleText = rootView.findViewById(R.id.title_textView);
        subtitleText = rootView.findViewById(R.id.subtitle_textView);
        signUpButton = rootView.findViewById(R.id.sign_up_action_button);
        signInButton = rootView.findViewById(R.id.sign_in_action_button);
        exploreButton = rootView.findViewById(R.id.explore_action_button);

        // All widgets start invisible; the page callback reveals only those the intro page
        // describes, and it shows the logo once parsing finishes.
        logoImage.setVisibility(View.INVISIBLE);
        titleText.setVisibility(View.INVISIBLE);
        subtitleText.setVisibility(View.INVISIBLE);
        signInButton.setVisibility(View.INVISIBLE);
        exploreButton.setVisibility(View.INVISIBLE);
        signUpButton.setVisibility(View.INVISIBLE);

        // One listener serves all three buttons and dispatches on the view id.
        signUpButton.setOnClickListener(buttonClickListener);
        signInButton.setOnClickListener(buttonClickListener);
        exploreButton.setOnClickListener(buttonClickListener);

        // The existing SDK instance is reused, or one is created, before the app configuration is
        // read from it.
        ottSdk = ApiUtils.getSdk(activity);

        if (ottSdk == null) {
            ottSdk = ApiUtils.createSdkInstance(activity);
        }
        Configs configs = ottSdk.getApplicationManager().getAppConfigurations();
        String staticPath = configs.getStaticPagePaths();
        landingImageUrl = configs.getLandingPageImageUrl();
        // Progress stays visible until the intro page callback or one of the early exits below
        // hides it.
        setProgressVisible(true);
        // A configured landing image is loaded with Picasso; when it is set, the page callback
        // does not load a background of its own.
        if (landingImageUrl != null && !landingImageUrl.isEmpty()) {
            Picasso.get().load(landingImageUrl).into(backgroundImage, null);
        }

        // A blank path list shows an error whose action hides the content and re-initialises the
        // SDK with a LandingLoadListener, which reloads the page once the SDK is ready.
        if (staticPath == null || staticPath.trim().length() <= 0) {
            setProgressVisible(false);
            showErrorOnUiThread(true, "Something went wrong", "", () -> {
                setContentVisible(false);
                ApiUtils.initSdk(activity, new LandingLoadListener(this));
            });
            return rootView;
        }

        // Paths are comma-separated "name:path" entries. For "intro:/p/intro,home:/p/home", the
        // inner loop assigns "intro" and then "/p/intro", so the last piece wins. A single entry
        // is parsed the same way; with neither comma nor colon, progress is only hidden.
        if (staticPath.contains(",") || staticPath.contains(":")) {
            String[] paths = staticPath.split(",");
            for (int i = 0; i < paths.length; i++) {
                if (paths[i].contains(":")) {
                    String[] split = paths[i].split(":");
                    for (int j = 0; j < split.length; j++) {
                        if (split[0].equalsIgnoreCase("intro")) {
                            introPagePath = split[j];
                        }
                    }
                }
            }
            // No intro entry was found, so only progress is hidden and the widgets stay invisible.
            if (introPagePath == null || introPagePath.trim().length() <= 0) {
                setProgressVisible(false);
            } else {
                loadLandingContent();
            }
        } else {
            setProgressVisible(false);
        }
        return rootView;
    }

    /**
     * Requests the intro page with the selected content filter; the answer goes to a new
     * PageContentCallback bound to this fragment.
     */
    public final void loadLandingContent() {
        ottSdk.getMediaManager().getPageContent(introPagePath, true, NavigationUtils.getSelectedContentFilter(activity), new PageContentCallback());
    }

    /**
     * Focus goes to the error's retry control while an error is shown, otherwise to the explore
     * button.
     */
    @Override
    public void loadData() {
        if (isErrorVisible()) {
            requestErrorFocus();
        } else {
            exploreButton.requestFocus();
        }
    }

    public final View.OnClickListener buttonClickListener = view -> {
        switch (view.getId()) {
            case R.id.sign_up_action_button: {
                if (activity != null) {
                    NavigationUtils.navigateToSignUp(activity);
                }
                break;
            }
            // Sign-in requires the host to be a FragmentHelperActivity and opens the sign-in
            // screen with landing as its source.
            case R.id.sign_in_action_button: {
                ((FragmentHelperActivity) activity).addFragment(ScreenType.SIGNIN, ScreenType.LANDING, null);
                break;
            }
            case R.id.explore_action_button: {
                // With no preferred languages saved, explore opens the language screen with
                // target, source and default languages; otherwise it opens the main screen and
                // finishes this activity so back does not return here.
                if (ottSdk.getPreferenceManager().getPreferedMultiLanguages().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.screenTypeTargetKey, ScreenType.LANGUAGES.getValue());
                    bundle.putString(AppConstants.screenTypeSourceKey, ScreenType.LANDING.getValue());
                    bundle.putString(AppConstants.defaultLanguagesKey, defaultLanguages);
                    ((FragmentHelperActivity) activity).addFragment(ScreenType.LANGUAGES, ScreenType.LANDING, bundle);
                } else {
                    NavigationUtils.openMainActivatePackages(activity, null, false);
                    activity.finish();
                }
                break;
            }
        }
    };

    /**
     * The landing is shown and the SDK looked up again only when this fragment is on top, either
     * of MainActivity's back stack or as FragmentHelperActivity's top fragment; if lookup and
     * creation both return null, initSdk runs without a listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity != null && activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this)) {
            setLandingVisible(true);
            ottSdk = ApiUtils.getSdk(activity);
            if (ottSdk == null && (ottSdk = ApiUtils.createSdkInstance(activity)) == null) {
                ApiUtils.initSdk(activity, null);
            }
        } else if (activity != null && activity instanceof FragmentHelperActivity && ((FragmentHelperActivity) activity).isTopFragment(this)) {
            setLandingVisible(true);
            ottSdk = ApiUtils.getSdk(activity);
            if (ottSdk == null && (ottSdk = ApiUtils.createSdkInstance(activity)) == null) {
                ApiUtils.initSdk(activity, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Static entry point the SDK init listeners use to request the intro page again.
     */
    public static void reloadContent(LandingFragment landingFragment) {
        landingFragment.loadLandingContent();

    }

    /**
     * Callback for the intro page request; landingFragment exposes the enclosing fragment to
     * LandingRetryListener.
     */
    public class PageContentCallback implements MediaCatalogManager.MediaCatalogCallback {
        public final LandingFragment landingFragment = LandingFragment.this;

        @SuppressLint("ShowToast")
        @Override
        public void onSuccess(Object response) {
            ContentPage contentPage = (ContentPage) response;
            // Without an attached activity the page is ignored and only progress is hidden.
            if (activity != null) {
                List<PageData> pageDataList = contentPage.getPageData();
                for (int i = 0, n = pageDataList.size(); i < n; i++) {
                    PageData pageData = pageDataList.get(i);
                    Content contentData = pageData.getContent();
                    try {
                        // The background comes from each pane's content only when no landing image
                        // was configured; any exception here is ignored, so the text and buttons
                        // still get filled.
                        if (landingImageUrl == null || landingImageUrl.isEmpty()) {
                            if (ottSdk == null) {
                                ottSdk = ApiUtils.getSdk(activity);
                            }
                            MediaCatalogManager mediaCatalogManager = ottSdk.getMediaManager();
                            Glide.with(activity).load(mediaCatalogManager.getImageAbsolutePath(contentData.getBackgroundImage())).into(backgroundImage);
                        }
                    } catch (Exception e) {
                    }

                    // Only content panes set widgets. Text rows map by row number, with 2 going to
                    // the title and 3 to the subtitle, and other text rows are ignored. Buttons
                    // map by subtype, and a later element of the same kind overwrites an earlier
                    // one.
                    if (pageData.getPaneType().equalsIgnoreCase("content")) {
                        List<Content.DataRow> dataRowList = contentData.getDataRows();

                        for (int j = 0, m = dataRowList.size(); j < m; j++) {
                            Content.DataRow dataRow = dataRowList.get(j);
                            int rowNumber = dataRow.getRowNumber();
                            List<Content.Elements> elementsList = dataRow.getElements();
                            for (int k = 0, o = elementsList.size(); k < o; k++) {
                                Content.Elements element = elementsList.get(k);
                                String elementType = element.getElementType();
                                if (elementType.equalsIgnoreCase("text")) {
                                    if (rowNumber == 2) {
                                        titleText.setText(element.getData());
                                        titleText.setVisibility(View.VISIBLE);
                                    } else if (rowNumber == 3) {
                                        subtitleText.setText(element.getData());
                                        subtitleText.setVisibility(View.VISIBLE);
                                    }
                                } else if (elementType.equalsIgnoreCase("button")) {
                                    if (element.getElementSubtype().equalsIgnoreCase("signin")) {
                                        signInButton.setText(element.getData());
                                        signInButton.setVisibility(View.VISIBLE);
                                    } else if (element.getElementSubtype().equalsIgnoreCase("signup")) {
                                        signUpButton.setText(element.getData());
                                        signUpButton.setVisibility(View.VISIBLE);
                                    } else if (element.getElementSubtype().equalsIgnoreCase("explore")) {
                                        exploreButton.setText(element.getData());
                                        exploreButton.setVisibility(View.VISIBLE);
                                        // Explore takes focus as soon as it is shown, the same
                                        // target loadData uses by default.
                                        exploreButton.requestFocus();
                                    }
                                }
                            }
                        }
                    }
                }
                logoImage.setVisibility(View.VISIBLE);
                setContentVisible(false);
            }
            setProgressVisible(false);
        }

        @Override
        public void onFailure(Error error) {
            setProgressVisible(false);
            // The retry action hides the content and re-initialises the SDK with a
            // LandingRetryListener, which requests the page again once the SDK is ready.
            showErrorOnUiThread(true, error.getMessage(), "", () -> {
                setContentVisible(false);
                ApiUtils.initSdk(activity, new LandingRetryListener(this));
            });
        }
    }
}
