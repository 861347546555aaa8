/*
 * Builds the checkout screen for one subscription package. onCreateView reads the package, its
 * features, its durations and the button texts from the fragment arguments. It fills a details
 * pane and a list of two payment options: scan a QR code, or get a link. Pressing continue sends
 * an order request through the payment SDK, and the callback switches the right pane to the QR
 * view or the link view. The link view runs a two-minute countdown that controls when the link can
 * be resent. Continuing from either view opens the success/failure screen with the stored order
 * id. The fields selectedOption, inSubView, orderId and subscriptionId carry state between the
 * click handler, the SDK callbacks and the focus logic, and onAttach must store the activity
 * before onCreateView runs.
 */
package com.evberen.ott.packages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.model.ContentBanner;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.callbacks.Refreshable;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.OrderIdResponse;
import com.evberen.ottsdk.model.payments.packagefeature.DisplayButtons;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.Master;
import com.evberen.scope.tvapp.R;

import com.bumptech.glide.request.target.CustomTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/*
This is the payment page content for a package.
This page features options for payment: Link or Scan
 */

public class PaymentFragment extends BaseContentFragment implements View.OnClickListener, Refreshable {

    /**
     * Set to the most recently created fragment in onCreate; nothing in this class clears it.
     */
    public static PaymentFragment instance;
    //views for the package details
    public ImageView packageImage;
    public TextView packageTitle;
    public TextView packageCurrency;
    public TextView packagePrice;
    public TextView packageDuration;
    public TextView packageSubtitle;
    public RecyclerView featuresRecycler;
    public FeatureAdapter featureAdapter;
    public LinearLayout optionsLayout;
    public LinearLayout payViaLinkLayout;
    public LinearLayout qrCodeLayout;
    public MediaCatalogManager mediaCatalogManager;
    // Layout for the Options list
    public RecyclerView optionsRecyclerView;
    /**
     * Package read from the arguments in onCreateView; its name, icon path and header text fill
     * the details pane, and its name is reused for the analytics values on continue.
     */
    public Master masterPackage;
    public ArrayList<Feature> features;
    /**
     * Glide manager bound to the host activity, created in onCreateView and used for the package
     * icon.
     */
    public RequestManager imageRequests;
    public View rootView;
    public FragmentActivity activity;
    /**
     * Filled in onCreateView with two entries: index 0 is the QR (non-recurring) option and index
     * 1 the link (recurring) option; selectedOption indexes into this list.
     */
    public List<PaymentOption> paymentOptions = new ArrayList<>();
    // Button to Proceed based for each mode
    public Button optionContinueButton, linkContinueButton, qrContinueButton;
    // Different payment modes
    public String optionsMode = "isOptions", payViaLinkMode = "isPayViaLick", qrCodeMode = "isQRCode";
    // Whether a payment mode view (link or QR) is shown instead of the options list
    // Used to decide where the focus goes
    public boolean inSubView = false;
    /**
     * When true, binding the selected option row also requests focus for it; it starts as false.
     */
    public boolean shouldFocusOption = false;
    public View dividerView;
    public FrameLayout rightFrame;
    public LinearLayout packageLayout;
    /**
     * Overwritten only when the "packageId" argument is non-null, and sent as the "packages" field
     * of the order request.
     */
    public String packageId;
    // Payment gateway to be used
    public String paymentGateway = "razorpay";

    //for setting order id
    public String orderId = null;
    // Scan Image view  and secure link Text view
    public ImageView qrImageView;
    /**
     * secureLinkText shows the short URL from the link order response; mobileNumberText shows the
     * stored mobile number.
     */
    public TextView secureLinkText, mobileNumberText;
    /**
     * Updated from the order response only when it carries target params, so a response without
     * them leaves the previous link in place for the QR load.
     */
    public String qrLink = "";

    /**
     * Filled from the link order response; the resend handler sends no request while this is null
     * or empty.
     */
    public String subscriptionId = "";

    public PaymentOptionAdapter paymentOptionAdapter;
    /**
     * Supplies the titles and subtitles of the two payment options built in onCreateView.
     */
    public DisplayButtons displayButtons;
    // A flag to indicate whether we should refresh the payment fragment when coming back from another page

    public boolean needsRefresh = false;
    /**
     * Read from the arguments and sent only as an analytics value.
     */
    public String operatorName = "";
    /**
     * durationName and durationUnits come from the Duration whose code matches the package's
     * duration argument, and are joined for analytics on continue.
     */
    public String durationName = "";
    public String durationUnits = "";
    public Button resendLinkButton;
    /* variable used for maintain the limit of number of times we can resend link*/
    public int resendCount = 0;
    /**
     * Once resendCount equals this value, a resend press shows the limit toast and sends no
     * request.
     */
    public int maxResendCount = 3;
    /**
     * Keeps the last limit toast so that repeated presses cancel it rather than queue more toasts.
     */
    public Toast toast2 = null;
    /**
     * Index of the checked option in paymentOptions; it decides the radio state, the row that gets
     * focus and the order type that continue requests. The default 0 is the QR option.
     */
    public int selectedOption = 0;


    /**
     * Counts down 120000 ms in 1000 ms ticks. While it runs, the resend button can't take focus
     * and shows the time left; onFinish restores it. It starts when a link order succeeds and on
     * each accepted resend, and stops when the screen returns to the options list or the user
     * continues from the link view.
     */
    public CountDownTimer resendTimer = new CountDownTimer(120000, 1000) {

        // Callback function, fired on regular interval
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            // Example: millisUntilFinished 95000 gives 1 minute and 35 seconds, formatted as "01 :
            // 35 ", so the button reads the resend label followed by " ( 01 : 35  ) ".
            String text = String.format(Locale.getDefault(), "%02d : %02d ",

                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
            if (resendLinkButton != null) {
                resendLinkButton.setFocusable(false);
                if (activity != null) {
                    resendLinkButton.setTextColor(activity.getResources().getColor(R.color.resend_payment_text_color));
                    resendLinkButton.setText(activity.getResources().getString(R.string.resend_payment_link) + " ( " + text + " ) ");
                }
            }

        }

        public void onFinish() {
            // getString needs an attached fragment, so the button is only restored while the
            // fragment is added.
            if (resendLinkButton != null && isAdded()) {
                resendLinkButton.setText(getString(R.string.resend_payment_link));
                resendLinkButton.setTextColor(activity.getResources().getColor(R.color.white));
                resendLinkButton.setFocusable(true);
            }
        }

    };

    public PaymentFragment() {

    }
    /**
     * Static entry point that forwards to setPaymentPanelVisible on the given fragment.
     */
    public static void setRightPaneVisible(PaymentFragment paymentFragment, boolean b) {
        paymentFragment.setPaymentPanelVisible(b);
    }

    /**
     * The page's data comes from the arguments in onCreateView, so this only puts focus back on
     * the error view when it is showing.
     */
    @Override
    public void loadData() {
        // Set focus back if error is visible
        if (isErrorVisible())
            requestErrorFocus();
    }


    /* Move to payment success failure fragment
     */
    public void onPaymentComplete() {
        // Without an order id (none requested yet, or the last request failed), the user sees the
        // subscribe toast and stays on this screen. Otherwise the id goes to the success/failure
        // screen, which requires the host to be a FragmentHelperActivity for the cast.
        if (this.orderId == null || this.orderId.length() == 0)
            Toast.makeText(activity, activity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
        else {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_payment_status", this.orderId);
            ((FragmentHelperActivity) activity).addFragment(ScreenType.PAYMENT_SUCCESS_FAILURE, ScreenType.PAYMENTS, bundle);
        }
    }


    // Fetch order id for the payment and display the corresponding view based on recurring or non recurring mode

    public void requestOrder(String rzpayType, boolean isScan) {
        // Request body with the payment type ("recur" or "nonrecur"), the package id and the
        // gateway.
        JSONObject obj = new JSONObject();
        try {
            obj.put("rzpaytype", rzpayType);
            obj.put("packages", packageId);
            obj.put("gateway", paymentGateway);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress indicator is hidden on failure, on link success below, and for a scan order
        // by the QR image target in showPaymentMode.
        setProgressVisible(true);
        PaymentManager.PaymentCallback callback = new PaymentManager.PaymentCallback() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (isAdded()) {
                    setProgressVisible(false);
                    // Clearing the id means a later continue press shows the subscribe toast
                    // instead of opening the result screen.
                    orderId = null;
                    if (activity == null) return;
                    Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                    setPaymentPanelVisible(false);
                    // The details and options panel stays hidden while the error is shown; this
                    // fragment is passed as the Refreshable whose refresh() brings the panel back.
                    showErrorOnUiThread(true, error.getMessage(), null, PaymentFragment.this);
                }

            }

            @Override
            public void onSuccess(Object data) {

                // The cast runs before the isAdded check, so data must be an OrderIdResponse or
                // null.
                OrderIdResponse orderIdResponse = (OrderIdResponse) data;
                if (isAdded()) {
                    if (orderIdResponse != null) {
                        orderId = orderIdResponse.getOrderId();
                    }
                    // Show the recieved data
                    if (isScan) {
                        if (orderIdResponse != null && orderIdResponse.getTargetParams() != null)
                            qrLink = orderIdResponse.getTargetParams().getQrLink();

                        // The progress indicator stays visible here; the QR image target hides it
                        // once the bitmap loads.
                        showPaymentMode(qrCodeMode);
                    } else {

                        if (orderIdResponse != null && orderIdResponse.getTargetParams() != null) {
                            subscriptionId=orderIdResponse.getTargetParams().getRazorpaySubscriptionId();

                            secureLinkText.setText(orderIdResponse.getTargetParams().getRazorpayShortUrl());
                        }
                        showPaymentMode(payViaLinkMode);
                        // Each new link order resets the resend count and starts the two-minute
                        // wait before the first resend.
                        resendCount = 0;
                        resendTimer.start();
                        setProgressVisible(false);

                    }
                }

            }
        };
        // The request is asynchronous; both callbacks above apply their results only while the
        // fragment is still added.
        ApiUtils.getSdk(activity).getPaymentManager().getOrderId(obj,  callback );
    }

    // Show only the view corresponding to the payment mode
    public void showPaymentMode(String paymentMode) {
        // Modes are matched ignoring case; a mode that matches none of the three shows the options
        // list without moving focus or changing inSubView.
        if (paymentMode.equalsIgnoreCase(optionsMode)) {
            if (resendTimer != null)
                resendTimer.cancel();
            optionsLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.GONE);
            payViaLinkLayout.setVisibility(View.GONE);

            // Focus is requested 150 ms later so that the option rows are laid out; getChildAt
            // returns only children the RecyclerView has attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    optionsRecyclerView.getChildAt(selectedOption).requestFocus();
                }
            }, 150);
            // Clearing inSubView makes setPaymentPanelVisible focus an option row rather than a
            // continue button.
            inSubView = false;
        } else if (paymentMode.equalsIgnoreCase(payViaLinkMode)) {
            optionsLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.GONE);
            payViaLinkLayout.setVisibility(View.VISIBLE);
            linkContinueButton.requestFocus();
            inSubView = true;
        } else if (paymentMode.equalsIgnoreCase(qrCodeMode)) {
            // Get the request manager bound to this fragment
            // Off the main thread the request manager is bound to the application context. On the
            // main thread it is bound to this fragment through its child fragment manager, so the
            // load follows the fragment's lifecycle.
            RequestManager requestManager = Glide.with(this);
            // Load the QR code image as a bitmap
            RequestBuilder<Bitmap> qrRequest = requestManager.asBitmap().load(qrLink);
            // The raw CustomTarget hides the progress indicator when the bitmap arrives or when
            // the target is cleared.
            qrRequest.into(new CustomTarget() {
                @Override
                public void onLoadCleared(Drawable drawable) {

                    setProgressVisible(false);
                }

                @Override
                public void onResourceReady(Object loadedImage, Transition transition) {
                    // Crop the loaded image before displaying it to the user
                    Bitmap modifiedImage = Bitmap.createBitmap((Bitmap) loadedImage, 30, 216, 228, 240);
                    qrImageView.setImageBitmap(modifiedImage);
                    setProgressVisible(false);
                }
            });
            // The layouts switch right away, before the image loads, so the QR view is visible
            // with an empty image until the target fills it.
            optionsLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.VISIBLE);
            payViaLinkLayout.setVisibility(View.GONE);
            qrContinueButton.requestFocus();
            inSubView = true;
        } else {
            optionsLayout.setVisibility(View.VISIBLE);
            qrCodeLayout.setVisibility(View.GONE);
            payViaLinkLayout.setVisibility(View.GONE);
        }
    }

    //  Show or hide the package details and the payment options panel ( rightFrame )
    public final void setPaymentPanelVisible(boolean visible) {
        // The package details, right frame and divider always show or hide together; the order
        // failure path hides them while the error view is up.
        if (visible) {
            packageLayout.setVisibility(View.VISIBLE);
            rightFrame.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            if (inSubView) {
                // onClick makes qrContinueButton visible for the QR option and hides it for the
                // link option, so its visibility shows which sub view the user is in.
                if (qrContinueButton.getVisibility() == View.VISIBLE) qrContinueButton.requestFocus();
                else linkContinueButton.requestFocus();
            } else {
                // Same 150 ms delay as in showPaymentMode, so the selected option row exists
                // before it takes focus.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        optionsRecyclerView.getChildAt(selectedOption).requestFocus();
                    }
                }, 150);
            }
        } else {
            packageLayout.setVisibility(View.GONE);
            rightFrame.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Brings the screen back to its starting state: no progress, panel visible and the options
     * list shown, with the resend timer cancelled.
     */
    @Override
    public void refresh() {
        setProgressVisible(false);
        setPaymentPanelVisible(true);
        showPaymentMode(optionsMode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_option_continue:
                // The selected option sets the order type: the QR option requests a non-recurring
                // scan order, and the link option a recurring order with a secure link.
                if (paymentOptionAdapter.options.get(selectedOption).isQRCode) {
                    qrContinueButton.setVisibility(View.VISIBLE);
                    requestOrder("nonrecur", true);
                } else {
                    qrContinueButton.setVisibility(View.GONE);
                    requestOrder("recur", false);
                }

                Analytics.getInstance();
                String trackedPackageName = masterPackage.getName();
                // Example: durationUnits "3" and durationName "Months" give "3Months".
                String trackedDuration = durationUnits + durationName;
                // Build the package detail analytics parameters
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("Package_Name", trackedPackageName);
                    params.put("Operator_Name", operatorName);
                    params.put("Package_Duration", trackedDuration);
                    params.put("Platform", Analytics.getPlatformName());
                } catch (NullPointerException e) {
                    // ignored
                }
                break;
            case R.id.button_link_continue:
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PaymentFragment > button_link_continue > onClick");
                // Continuing from the link view stops the countdown and restores the resend button
                // before moving on.
                resendTimer.cancel();
                resendLinkButton.setFocusable(true);
                resendLinkButton.setText(activity.getResources().getString(R.string.resend_payment_link));
                resendLinkButton.setTextColor(activity.getResources().getColor(R.color.white));
                onPaymentComplete();
                break;
            case R.id.button_qr_continue:
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PaymentFragment > button_qr_continue > onClick");
                onPaymentComplete();
                break;
            case R.id.tv_resend_payment_link:
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PaymentFragment > tv_resend_payment_link > onClick");
                // The count is reset to 0 when a link order succeeds, in onResume and each time a
                // feature row view is created.
                if (resendCount == maxResendCount) {
                    Logger2.log("resendClickCount", resendCount + "  if");
                    String message = activity.getResources().getString(R.string.request_limit_exceeded);
                    try {
                        if (toast2 != null)
                            toast2.cancel();
                        toast2 = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                        toast2.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.log("resendClickCount", resendCount + "  else");
                    // An accepted press restarts the two-minute countdown and disables the button
                    // before the request is sent. This happens even when no subscription id exists
                    // and only the toast below is shown.
                    resendTimer.start();
                    resendLinkButton.setFocusable(false);
                    resendLinkButton.setTextColor(activity.getResources().getColor(R.color.resend_payment_text_color));
                    // Resend body with the subscription id and order id from the link order, plus
                    // the gateway.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("subscription_id", subscriptionId);
                        obj.put("orderid", orderId);
                        obj.put("gateway", paymentGateway);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (subscriptionId == null || subscriptionId.length() == 0)
                        Toast.makeText(activity, activity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
                    else {
                        setProgressVisible(true);
                        ApiUtils.getSdk(activity).getPaymentManager().getResendSecureLink(obj,new ResendPaymentCallback(this));
                    }
                }
                break;


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Publishes this fragment through the static instance field.
        instance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // All views are looked up before the arguments are read, because filling the data needs
        // them.
        rootView = inflater.inflate(R.layout.payment_page, container, false);
        bindEmptyViews(rootView);
        // Progress shows while the page is built and is hidden once the adapters are set.
        setProgressVisible(true);

        packageImage = rootView.findViewById(R.id.package_item_image);
        packageTitle = rootView.findViewById(R.id.package_item_title);
        packageCurrency = rootView.findViewById(R.id.package_item_currency);
        packagePrice = rootView.findViewById(R.id.package_item_price);
        packageDuration = rootView.findViewById(R.id.package_item_duration);
        packageSubtitle = rootView.findViewById(R.id.package_item_subtitle);
        featuresRecycler = rootView.findViewById(R.id.package_item_features_recyclerView);
        optionsLayout = rootView.findViewById(R.id.options_layout);
        payViaLinkLayout = rootView.findViewById(R.id.pay_via_link_layout);
        qrCodeLayout = rootView.findViewById(R.id.qr_code_layout);
        // Needs the activity stored in onAttach; Glide.with throws for a null activity.
        imageRequests = Glide.with(activity);
        dividerView = rootView.findViewById(com.evberen.ottsdk.R.id.group_divider);
        rightFrame = rootView.findViewById(R.id.right_frame_payments);
        packageLayout = rootView.findViewById(R.id.package_layout);

        //Options layout components init
        optionContinueButton = rootView.findViewById(R.id.button_option_continue);
        optionContinueButton.setOnClickListener(this);
        optionsRecyclerView = rootView.findViewById(R.id.OptionsRecyclerView);

        // Link Layout component init
        linkContinueButton = rootView.findViewById(R.id.button_link_continue);
        linkContinueButton.setOnClickListener(this);
        secureLinkText = rootView.findViewById(R.id.tv_secure_link);
        mobileNumberText = rootView.findViewById(R.id.tv_mobile_number);
        // Resend Link option in Right panel
        resendLinkButton = rootView.findViewById(R.id.tv_resend_payment_link);
        resendLinkButton.setOnClickListener(this);
        qrContinueButton = rootView.findViewById(R.id.button_qr_continue);
        qrContinueButton.setOnClickListener(this);

        //QR code View
        qrImageView = rootView.findViewById(R.id.qr_image);


        //get data from bundle
        Bundle bundle = getArguments();
        // getArguments must be non-null; the keys read here are all the data this page receives.
        masterPackage = bundle.getParcelable(AppConstants.packageMasterKey);

        String packageItemCurrency = bundle.getString("packageItemCurrency");

        String packageItemPrice = bundle.getString("packageListItemPrice");

        String packageItemSaleItemPrice = bundle.getString("packageSaleItemPrice");
        String packageItemDuration = bundle.getString("packageDuration");
        String featuresJSONData = bundle.getString("featuresJson");

        String packagId = bundle.getString("packageId");
        operatorName = bundle.getString("operatorName");

        Gson parser = new Gson();
        // The features JSON is parsed into an object keyed by feature code; the features loop
        // below looks up each feature's value in it.
        JsonObject featureDefinitions = parser.fromJson(featuresJSONData, JsonObject.class);

        features = bundle.getParcelableArrayList(AppConstants.packageFeaturesListKey);
        displayButtons = bundle.getParcelable(AppConstants.displayButtonsKey);
        if (packagId != null) {
            packageId = packagId;
        }
        ArrayList<Duration> durations = bundle.getParcelableArrayList(AppConstants.packageDurationSparseArrayKey);

        // The media manager turns the package's relative icon path into an absolute URL.
        mediaCatalogManager = ApiUtils.getSdk(activity).getMediaManager();

        //Setting compoents

        Drawable premiumDrawable = getResources().getDrawable(R.drawable.premium_red);
        // The premium drawable serves as both placeholder and error image, so the icon slot is
        // never empty.
        imageRequests
                .load(mediaCatalogManager.getImageAbsolutePath(masterPackage.getAttributes().getIconPath()))
                .error(premiumDrawable)
                .placeholder(premiumDrawable)
                .into(packageImage);

        packageTitle.setText(masterPackage.getName());
        packageCurrency.setText(packageItemCurrency);
        packagePrice.setText(packageItemSaleItemPrice);

        // Set the payment duration
        for (int i = 0; i < durations.size(); i++) {
            if (durations.get(i).getCode().equals(packageItemDuration)) {
                packageDuration.setText(" /" + durations.get(i).getTimeFieldName());
                durationName = durations.get(i).getTimeFieldName();
                if (durations.get(i).getTimeUnits() != null)
                    durationUnits = durations.get(i).getTimeUnits().toString();
            }
        }

        // The subtitle is shown only when the header text has characters other than whitespace;
        // otherwise it takes no space.
        if (masterPackage.getAttributes().getHeaderText() != null && masterPackage.getAttributes().getHeaderText().trim().length() > 0) {
            packageSubtitle.setText(masterPackage.getAttributes().getHeaderText());
            packageSubtitle.setVisibility(View.VISIBLE);
        } else
            packageSubtitle.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        featuresRecycler.setLayoutManager(layoutManager);
        // The feature list takes no focus, so D-pad navigation stays on the payment options pane.
        featuresRecycler.setFocusable(false);
        List<ContentBanner> featureVector = new ArrayList<>();

        for (int i = 0; i < features.size(); i++) {
            ContentBanner banner = new ContentBanner();
            Feature feature = features.get(i);
            if (feature != null) {

                String code = feature.getCode();
                if (code != null && !code.equalsIgnoreCase("")) {
                    // Look up the feature's value in the features JSON by its code
                    Object value = null;
                    // JsonObject.get returns null for a code with no entry, and such features are
                    // left out of the list.
                    JsonElement node = featureDefinitions.get(code);
                    if (node != null) {
                        value = node;
                    }
                    JsonElement featureValue = (JsonElement) value;
                    if (featureValue != null) {
                        // ContentBanner's fields are reused: imageUrl holds the feature value as a
                        // string and link holds its data type, which is how FeatureAdapter reads
                        // them back.
                        banner.imageUrl = featureValue.getAsString();
                        // The sale price argument must parse as a number here, or
                        // Double.parseDouble throws and view creation stops.
                        double packagePrice = Double.parseDouble(packageItemSaleItemPrice);
                        banner.link = feature.getDataType();
                        banner.title = feature.getName();
                        banner.subtitle = feature.getDescription();
                        featureVector.add(banner);
                    }
                }
            }
        }
        featureAdapter = new FeatureAdapter(featureVector,null);
        featuresRecycler.setAdapter(featureAdapter);

        this.optionsRecyclerView.setHasFixedSize(true);
        // Button Continue Button component init
        optionContinueButton = rootView.findViewById(R.id.button_option_continue);
        optionContinueButton.setOnClickListener(this);

        // Payment Option Lists
        optionsRecyclerView = rootView.findViewById(R.id.OptionsRecyclerView);
        LinearLayoutManager layoutManager_2 = new LinearLayoutManager(activity);
        optionsRecyclerView.setLayoutManager(layoutManager_2);


        // The QR option must come first, because the default selectedOption 0 makes it the checked
        // and focused row.
        PaymentOption nonTecurringOption = new PaymentOption(true, displayButtons.getBtnNonRecurText(), displayButtons.getBtnNonRecurSubtitle());
        paymentOptions.add(nonTecurringOption);
        PaymentOption recurringOption = new PaymentOption(false, displayButtons.getBtnRecurText(), displayButtons.getBtnRecurSubtitle());
        paymentOptions.add(recurringOption);
        paymentOptionAdapter = new PaymentOptionAdapter(paymentOptions);

        if (paymentOptions.size() > 0 && optionsRecyclerView != null)
            optionsRecyclerView.setAdapter(paymentOptionAdapter);

        // Display the mobile number used for payment
        String number = AppPreferences.getInstance(activity).preferences.getString("user_mobile_number", "");
        if (number != null && number.length() > 0)
            mobileNumberText.setText("Sent to your mobile number\n +91" + number);


        setProgressVisible(false);
        // Each key listener gets this fragment so that it can act on its views and state.
        optionContinueButton.setOnKeyListener(new HorizontalKeyListener(PaymentFragment.this));
        ResendLinkKeyListener resendLinkButtonKeyListener = new ResendLinkKeyListener(PaymentFragment.this);
        linkContinueButton.setOnKeyListener(resendLinkButtonKeyListener);
        resendLinkButton.setOnKeyListener(new PaymentKeyListener(PaymentFragment.this));

        //  Initially show the payment options screen
        showPaymentMode(optionsMode);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen gives the user a fresh resend count.
        resendCount = 0;
        // The flag works once: it returns the screen to the options list on the next resume and is
        // then cleared.
        if (needsRefresh) {
            needsRefresh = false;
            showPaymentMode(optionsMode);
        }
        setPaymentPanelVisible(true);
    }

    /**
     * Shows the package features from the banners built in onCreateView; its rows never take
     * focus.
     */
    public class FeatureAdapter extends RecyclerView.Adapter {

        public List<ContentBanner> items;

        public FeatureAdapter(List<ContentBanner> items, HorizontalKeyListener horizontalKeyListener) {
            this.items = items;

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items != null ? items.size() : 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final FeatureViewHolder viewHolder = (FeatureViewHolder) holder;
            ContentBanner banner = items.get(position);
            String featureDataType = banner.link;
            String featureValue = banner.imageUrl;


            // Only features whose data type is "boolean" and whose value is "true" show a name, a
            // description and a check mark. Every other feature hides these views, but its row
            // stays in the list.
            if (featureDataType.equalsIgnoreCase("boolean")) {
                if (featureValue.equalsIgnoreCase("true")) {
                    viewHolder.featureName.setVisibility(View.VISIBLE);
                    viewHolder.featureDescription.setVisibility(View.VISIBLE);
                    viewHolder.featureChecked.setVisibility(View.VISIBLE);
                    viewHolder.featureName.setText(items.get(position).title);
                    viewHolder.featureDescription.setText(items.get(position).subtitle);
                } else {
                    viewHolder.featureName.setVisibility(View.GONE);
                    viewHolder.featureDescription.setVisibility(View.GONE);
                    viewHolder.featureChecked.setVisibility(View.GONE);
                }
            } else {
                viewHolder.featureName.setVisibility(View.GONE);
                viewHolder.featureDescription.setVisibility(View.GONE);
                viewHolder.featureChecked.setVisibility(View.GONE);
            }

            // Focus is switched off on every child so the D-pad never lands inside the feature
            // list.
            viewHolder.featureDescription.setFocusable(false);
            viewHolder.featureChecked.setFocusable(false);
            viewHolder.featureName.setFocusable(false);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.packages_feature_item, parent, false);
            view.setFocusable(false);
            //set number of times resend link option selected to zero
            resendCount = 0;
            return new FeatureViewHolder(view);
        }

        public final class FeatureViewHolder extends RecyclerView.ViewHolder {

            public TextView featureName, featureDescription;
            public ImageView featureChecked;

            public FeatureViewHolder(View view) {
                super(view);
                view.setFocusable(false);
                featureName = view.findViewById(R.id.feature_name);
                featureChecked = view.findViewById(R.id.feature_checked);
                featureDescription = view.findViewById(R.id.feature_description);
            }
        }
    }

    /**
     * Shows the payment options as selectable cards; selectedOption decides which card is checked
     * and which one takes focus.
     */
    public class PaymentOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final PaymentFragment fragment = PaymentFragment.this;
        public final List<PaymentOption> options;


        public PaymentOptionAdapter(List<PaymentOption> options) {
            this.options = options;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // inflate the layout from the xml

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_payment_option, parent, false);
            OptionViewHolder viewHolder = new OptionViewHolder(view);


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holer, @SuppressLint("RecyclerView") final int position) {

            OptionViewHolder optionViewHolder = (OptionViewHolder) holer;
            optionViewHolder.selectionRadio.setFocusable(false);
            // If the position matches the selected positon, then check the radio button
            optionViewHolder.selectionRadio.setChecked(position == selectedOption);
            optionViewHolder.itemView.setFocusable(true);
            // Focus is requested during binding only when shouldFocusOption is set, so ordinary
            // binding does not take focus.
            if (position == selectedOption && shouldFocusOption)
                optionViewHolder.itemView.requestFocus();
            // The title and subtitle are set only when they are non-empty; otherwise the view
            // keeps its current text.
            if (options.get(position).title != null && !options.get(position).title.isEmpty()) {
                optionViewHolder.titleView.setText(options.get(position).title);
            }
            if (options.get(position).subtitle != null && !options.get(position).subtitle.isEmpty()) {
                optionViewHolder.descriptionView.setText(options.get(position).subtitle);
            }

            // The option type picks both the icon and the background gradient, so the two cards
            // look different.
            if (options.get(position).isQRCode) {
                //set the image drawable to pay_scan
                Glide.with(activity).load(R.drawable.payment_scan_option).into(optionViewHolder.paymentImage);
                optionViewHolder.rowLayout.setBackgroundResource(R.drawable.paymnet_mode_1_gradient);
            } else {
                //set the image drawable to pay_link
                Glide.with(activity).load(R.drawable.pay_secure_link).into(optionViewHolder.paymentImage);
                optionViewHolder.rowLayout.setBackgroundResource(R.drawable.paymnet_mode_link_gradient);
            }
            // A new key listener carrying this row's position is attached on every bind, so it
            // always matches the current position.
            optionViewHolder.itemView.setOnKeyListener(new OptionKeyListener(this, position));

        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder {
            /**
             * Reference to the adapter that created this holder, kept for the listeners below.
             */
            public final PaymentOptionAdapter adapter = PaymentOptionAdapter.this;
            public TextView titleView, descriptionView;
            public ImageView paymentImage;
            public RelativeLayout rowLayout;
            public RadioButton selectionRadio;
            public FrameLayout focusOverlay;


            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);

                // find the views inside the xml file

                titleView = itemView.findViewById(R.id.payment_options_title);
                descriptionView = itemView.findViewById(R.id.payment_option_description);
                paymentImage = itemView.findViewById(R.id.payment_image);
                rowLayout = itemView.findViewById(R.id.rl_main_layout);
                selectionRadio = itemView.findViewById(R.id.payment_option_selection);
                focusOverlay = itemView.findViewById(R.id.focus_overlay);


                // The click and focus listeners get this holder and its adapter.
                itemView.setOnClickListener(new OptionClickListener(this, PaymentOptionAdapter.this));
                itemView.setOnFocusChangeListener(new OptionFocusListener(this, PaymentOptionAdapter.this));
            }

        }
    }
}
