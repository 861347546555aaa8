/*
 * Runs the first step of sign-up. It binds the views, clears the stored sign-up reference id, and
 * shows a configured background image if there is one. It then looks up the page key tagged USP in
 * the configured static page paths and requests that page's content. SignUpPageContentCallback
 * receives the result and fills this fragment's public views, so the views must be bound before
 * the request is sent. The continue button opens the package screen with the REGISTER_WITH_PLAN
 * action, through FragmentHelperActivity when that hosts the fragment and through NavigationUtils
 * otherwise. Pausing hides the screen, and resuming shows it again only when this fragment is top
 * of its host's stack.
 */
package com.evberen.ott.signup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.scope.tvapp.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SignUpStepOneFragment extends BaseContentFragment {

    public AppPreferences signUpPreferences;
    public View rootView;
    public FragmentActivity activity;
    public AppCompatTextView titleView;
    public AppCompatButton continueButton;
    public LinearLayout bodyLayout;
    public ScreenType screenType;
    /**
     * Starts empty, so the check after parsing sees an empty key when no USP pair exists.
     */
    public String uspPageKey = "";
    /**
     * When non-empty, the callback leaves the background image as loaded here.
     */
    public String uspPageImageUrl;
    public OttSDK ottSdk;
    public MediaCatalogManager mediaManager;
    public AppCompatImageView logoView;
    public ImageView backgroundView;
    /**
     * Set in onCreateView and applied by the callback to every text view it creates.
     */
    public int textColor;
    public int imageSize;

    @Override
    public void loadData() {
        // Only moves focus to the continue button; the views must already be bound.
        continueButton.requestFocus();
    }

    /**
     * INVISIBLE keeps the layout's space, and making the button unfocusable stops focus from
     * landing on a hidden screen. rootView must already be inflated.
     */
    public final void setContinueVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
            if (continueButton != null) {
                continueButton.setFocusable(true);
                continueButton.requestFocus();
            }
        } else {
            rootView.setVisibility(View.INVISIBLE);
            if (continueButton != null) {
                continueButton.setFocusable(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView exists. The views must be bound before the page
        // request below, because the callback writes into them.
        bindEmptyViews(rootView);
        logoView = rootView.findViewById(R.id.logo);
        backgroundView = rootView.findViewById(R.id.background_imagView);
        titleView = rootView.findViewById(R.id.title_textView);
        bodyLayout = rootView.findViewById(R.id.body_layout);
        continueButton = rootView.findViewById(R.id.continue_action_button);
        continueButton.setOnClickListener(continueClickListener);
        continueButton.requestFocus();

        if (signUpPreferences == null) {
            signUpPreferences = AppPreferences.getInstance(activity);
        }
        // Resets the stored sign-up reference id to empty; commit writes it synchronously.
        signUpPreferences.editor.putString("pref_key_signup_reference_id", "").commit();

        // Progress stays visible until the callback or one of the early returns below hides it.
        setProgressVisible(true);

        ottSdk = ApiUtils.getSdk(activity);
        if (ottSdk == null) {
            ottSdk = ApiUtils.createSdkInstance(activity);
        }

        uspPageImageUrl = ottSdk.getApplicationManager().getAppConfigurations().getUspPageImageUrl();

        // The same field is checked by the callback, which keeps the page's background from
        // replacing this image.
        if (uspPageImageUrl != null && !uspPageImageUrl.isEmpty()) {
            RequestCreator request = Picasso.get().load(uspPageImageUrl);
            request.placeholder(R.drawable.ic_sign_up_step_one);
            request.into(backgroundView, null);
        }

        String staticPagePaths = ottSdk.getApplicationManager().getAppConfigurations().getStaticPagePaths();
        // staticPagePaths is a comma-separated list of type:key pairs. For example,
        // "USP:usp-page,FAQ:faq" gives uspPageKey "usp-page". A single pair without a comma is
        // also read.
        if (staticPagePaths == null || staticPagePaths.trim().length() <= 0) {
            setProgressVisible(false);
            return;
        }
        // Only the first USP pair is used because of the break, and text after a second colon is
        // ignored: "USP:a:b" gives "a".
        String[] pageTypeKeys = staticPagePaths.split(",");
        for (int i = 0; i < pageTypeKeys.length; i++) {
            if (pageTypeKeys[i].contains(":")) {
                String[] keyValueKeys = pageTypeKeys[i].split(":");
                String pageType = keyValueKeys[0];
                if (pageType.equalsIgnoreCase("USP")) {
                    uspPageKey = keyValueKeys[1];
                    break;
                }
            }
        }
        // Without a USP key no request is made, and only the progress indicator is hidden.
        if (uspPageKey == null || uspPageKey.trim().length() <= 0) {
            setProgressVisible(false);
            return;
        }
        if (mediaManager == null) {
            mediaManager = ottSdk.getMediaManager();
        }
        // The callback holds this fragment and fills its views when the page content arrives.
        mediaManager.getPageContent(uspPageKey, true, NavigationUtils.getSelectedContentFilter(activity), new SignUpPageContentCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here because onCreateView reads resources through it.
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            try {
                // A missing argument or one of the wrong type leaves screenType null, and the
                // exception is ignored.
                screenType = (ScreenType) args.getSerializable(AppConstants.screenTypeSourceKey);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up_step_one, container, false);
        textColor = Color.WHITE;
        // getDimension returns pixels as a float; the cast truncates it to an int.
        imageSize = (int) activity.getResources().getDimension(R.dimen.signup_child_image_size);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the screen on every pause; onResume decides whether it comes back.
        setContinueVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            // Shown again only when this fragment is on top of its host; otherwise it stays hidden
            // from onPause.
            if (activity instanceof MainActivity && ((MainActivity) activity).isTopOfBackStack(this)) {
                setContinueVisible(true);
            } else if (activity instanceof FragmentHelperActivity
                    && ((FragmentHelperActivity) activity).isTopFragment(this)) {
                setContinueVisible(true);
            }
        }
    }

    public View.OnClickListener continueClickListener = view -> {
        if (view.getId() == R.id.continue_action_button) {
            if (activity != null) {
                if (activity instanceof FragmentHelperActivity) {
                    final Bundle bundle = new Bundle();
                    // The plan action travels in the bundle to the package screen under
                    // "plan_action_type".
                    bundle.putSerializable("plan_action_type", PlanAction.REGISTER_WITH_PLAN);
                    ((FragmentHelperActivity) activity).addFragment(ScreenType.PACKAGE, screenType, bundle);
                    // Hides this screen after navigating, so it cannot take focus behind the
                    // package screen.
                    setContinueVisible(false);
                } else {
                    NavigationUtils.showPackageFragment(activity, PlanAction.REGISTER_WITH_PLAN, null, null);
                    setContinueVisible(false);
                }
            }
        }
    };
}
