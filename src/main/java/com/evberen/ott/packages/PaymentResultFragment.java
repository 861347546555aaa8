/*
 * Shows the outcome of a payment. onCreateView inflates the layout and binds every view. onResume
 * reads the payment status argument and, if it is non-empty, shows the progress indicator and asks
 * the SDK payment manager for that order's status through an OrderStatusCallback holding this
 * fragment. refresh reveals the result views and binds them again, and loadData moves focus to the
 * button that fits the result. showPartnerLayout picks between the success set (partner image row
 * and start-watching button) and the failure set (failure message and retry button).
 */
package com.evberen.ott.packages;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.callbacks.Refreshable;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class PaymentResultFragment extends BaseContentFragment implements View.OnClickListener, Refreshable {
    /**
     * Image URLs for the partner row; the adapter reads this list on every count and bind, so a
     * null list shows no items.
     */
    public ArrayList<String> partnerImageUrls = new ArrayList<>();
    /**
     * Drawable resource loaded into the result image on each bindViews call, so it is read in both
     * onCreateView and refresh.
     */
    public int placeholderImageRes;
    public com.bumptech.glide.RequestManager imageLoader;
    public FragmentActivity activity;
    public View rootView;

    /**
     * Raw value of the bundle_payment_status argument, which checkOrderStatus sends on as the
     * order id.
     */
    public String orderStatus = "";
    /**
     * True selects the success views and start-watching focus; false, the default, selects the
     * failure views and retry focus.
     */
    public boolean showPartnerLayout = false;
    public TextView title;
    public TextView subTitle;
    public ImageView successFailureImage;
    public RecyclerView partnerImagesLayout;

    public Button retryPayment;
    public Button startWatching;
    public TextView failureMessage;

    @Override
    public void loadData() {
        if (showPartnerLayout) {
            startWatching.requestFocus();
        } else {
            retryPayment.requestFocus();
        }
    }

    /**
     * True shows the title, subtitle and result image plus only the pair chosen by
     * showPartnerLayout, leaving the other pair's visibility as it was; false hides all seven
     * views.
     */
    public void setContentVisible2(boolean b) {
        if (b) {
            title.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.VISIBLE);
            successFailureImage.setVisibility(View.VISIBLE);

            if (showPartnerLayout) {

                partnerImagesLayout.setVisibility(View.VISIBLE);
                startWatching.setVisibility(View.VISIBLE);
            } else {
                failureMessage.setVisibility(View.VISIBLE);
                retryPayment.setVisibility(View.VISIBLE);
            }
        } else {
            title.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
            successFailureImage.setVisibility(View.GONE);

            partnerImagesLayout.setVisibility(View.GONE);
            startWatching.setVisibility(View.GONE);

            failureMessage.setVisibility(View.GONE);
            retryPayment.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each view in the given root, gives the partner row a horizontal layout and a fresh
     * adapter, wires both buttons to onClick and ends by hiding the progress indicator; each call
     * replaces the previous adapter and reloads the placeholder image.
     */
    public final void bindViews(View view) {
        imageLoader = com.bumptech.glide.Glide.with(getContext());
        ApiUtils.getSdk(activity).getMediaManager();
        successFailureImage = view.findViewById(R.id.success_failure_image);

        title = view.findViewById(com.evberen.ottsdk.R.id.title);
        subTitle = view.findViewById(R.id.sub_title);
        failureMessage = view.findViewById(R.id.failure_message);

        partnerImagesLayout = view.findViewById(R.id.partner_images_layout);
        partnerImagesLayout.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        retryPayment = view.findViewById(R.id.retry_payment);
        startWatching = view.findViewById(R.id.action_start_watching);
        retryPayment.setOnClickListener(this);
        startWatching.setOnClickListener(this);

        imageLoader.load(placeholderImageRes).into(successFailureImage);

        //set adapter to recyclerview
        PartnerImageAdapter imageAdapter = new PartnerImageAdapter();
        partnerImagesLayout.setAdapter(imageAdapter);
        partnerImagesLayout.setFocusable(false);

        setProgressVisible(false);
    }

    @Override
    public void refresh() {
        // The view fields bound in onCreateView are used here before bindViews looks them up again
        // in the same root view.
        PaymentResultFragment.this.setContentVisible2(true);
        bindViews(rootView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onClick, onResume and the adapter, which use this reference rather than calling
        // getActivity() each time.
        this.activity = getActivity();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_payment:
                ((FragmentHelperActivity) activity).onBackPressed();
                break;
            case R.id.action_start_watching:
                // Start watching finishes the host with RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.payment_success, container, false);
        bindEmptyViews(rootView);

        // Progress is shown first, but bindViews ends by hiding it again, so it stays hidden until
        // onResume starts an order check.
        setProgressVisible(true);
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = getArguments();
        // Nothing happens when the key is absent or maps to null; an empty string takes the else
        // branch, which logs to Crashlytics and shows a toast instead of checking. Every resume
        // with a non-empty status requests the order status again.
        if (bundle != null && bundle.containsKey("bundle_payment_status")
                && bundle.getString("bundle_payment_status") != null) {
            orderStatus = bundle.getString("bundle_payment_status");
            if (null != orderStatus && orderStatus.length() != 0) {
                setProgressVisible(true);
                checkOrderStatus(orderStatus);
            } else {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PaymentSuccessOrFailureFragment > checkOrderStatus > orderID null");
                Toast.makeText(activity, activity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
            }

        }
    }

    private void checkOrderStatus(String orderId) {

        ApiUtils.getSdk(activity).getPaymentManager().getOrderStatus(orderId, new OrderStatusCallback(this));
    }

    public class PartnerImageAdapter extends RecyclerView.Adapter {

        private PartnerImageAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The partner_image_view layout's root must be an ImageView, because
            // PartnerImageHolder casts it.
            View view = LayoutInflater.from(activity).inflate(R.layout.partner_image_view, parent, false);
            return new PartnerImageHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PartnerImageHolder holder = (PartnerImageHolder) viewHolder;
            if (partnerImageUrls != null) {
                String imageUrl = partnerImageUrls.get(position);
                imageLoader.load(imageUrl).into(holder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            return partnerImageUrls == null ? 0 : partnerImageUrls.size();
        }

        public final class PartnerImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            private PartnerImageHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }

}
