/*
 * Builds the first sign-up screen's body from a page-content response once the fragment's page
 * request returns. On success it reads each "content" pane of the page. It sets the title, sets
 * the background image when no configured image URL exists, and appends one centered horizontal
 * row to bodyLayout per data row. Each row holds up to four text views and four image views, and
 * any button element relabels the continue button. Success and failure both hide the progress
 * indicator and show and focus the continue button. The callback reads and writes the fragment's
 * public fields directly, so those views must already be bound when the request is made.
 */
package com.evberen.ott.signup;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.scope.tvapp.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SignUpPageContentCallback implements MediaCatalogManager.MediaCatalogCallback {

    /**
     * Fragment whose public views and fields are filled in; its fields are read when the response
     * arrives, not when the callback is built.
     */
    public final SignUpStepOneFragment fragment;

    public SignUpPageContentCallback(SignUpStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The response can arrive after the fragment is removed; in that case no view is touched.
        if (fragment.isAdded()) {
            fragment.setProgressVisible(false);
            // Even on failure the continue button is shown, so the user can move on with the
            // layout's default label and an empty body.
            fragment.continueButton.setVisibility(View.VISIBLE);
            fragment.continueButton.requestFocus();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onSuccess(Object o) {
        // The cast expects a ContentPage; any other result type throws ClassCastException.
        final ContentPage response = (ContentPage) o;
        if (!fragment.isAdded()) {
            return;
        }

        final List<PageData> pageDataList = response.getPageData();
        final int pageCount = pageDataList.size();

        final FragmentActivity activity = fragment.activity;
        if (fragment.activity != null) {
            // Image paths below need a media manager, so one is taken from the SDK if the fragment
            // has none.
            if (fragment.mediaManager == null) {
                OttSDK sdk = ApiUtils.getSdk(activity);
                fragment.mediaManager = sdk.getMediaManager();
            }

            // Loaded once and shared by every text view created in the loops below.
            Typeface text_typeface = ResourcesCompat.getFont(fragment.activity, R.font.nunito_semi_bold);

            for (int z = 0; z < pageCount; z++) {
                PageData pageData = pageDataList.get(z);
                String paneType = pageData.getPaneType();
                // Only panes of type "content" (any case) are rendered. Several content panes all
                // append rows, and a later non-blank title replaces an earlier one.
                if (paneType.equalsIgnoreCase("content")) {
                    //Get content from PageData
                    Content content = pageData.getContent();
                    final List<Content.DataRow> dataRows = content.getDataRows();

                    String titleText = content.getTitle().trim();
                    // A blank title keeps whatever text the title view already has.
                    if (titleText.length() > 0) {
                        fragment.titleView.setText(titleText);
                    }

                    try {
                        String guideBannerImg = content.getBackgroundImage();
                        // A configured URL wins: the fragment has already loaded it, so the page's
                        // own background is used only when uspPageImageUrl is null or empty. Any
                        // exception while resolving or loading is ignored, leaving the current
                        // image.
                        if (fragment.uspPageImageUrl == null || fragment.uspPageImageUrl.isEmpty()) {
                            RequestCreator request = Picasso.get().load(fragment.mediaManager.getImageAbsolutePath(guideBannerImg));
                            request.placeholder(R.drawable.ic_sign_up_step_one);
                            request.into(fragment.backgroundView, null);
                        }

                    } catch (Exception ignore) {
                    }

                    final int dataRowCount = dataRows.size();

                    for (int x = 0; x < dataRowCount; x++) {
                        final Content.DataRow dataRow = dataRows.get(x);
                        final List<Content.Elements> elements = dataRow.getElements();
                        int elementsCount = elements.size();

                        // Each data row becomes its own row, so rows stack in bodyLayout in the
                        // order of dataRows.
                        LinearLayout linearLayout = new LinearLayout(fragment.activity);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        linearLayout.setGravity(Gravity.CENTER);

                        // Per-row caps of four text and four image elements; extra ones are
                        // dropped. For example, a row with six text elements shows only the first
                        // four.
                        int imageCount = 0;
                        int textCount = 0;

                        for (int i = 0; i < elementsCount; i++) {
                            final Content.Elements elementData = elements.get(i);
                            String elementType = elementData.getElementType();

                            TextView pageTextView;
                            ImageView elementImageView;
                            if (elementType.equalsIgnoreCase("text")) {
                                if (textCount < 4) {
                                    pageTextView = new AppCompatTextView(fragment.activity);
                                    // Each text view gets weight 1, at most two lines, and an
                                    // ellipsis when longer; padding is in pixels and size 18 is in
                                    // sp.
                                    pageTextView.setLayoutParams(new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                                    pageTextView.setMaxLines(2);
                                    pageTextView.setEllipsize(TextUtils.TruncateAt.END);
                                    pageTextView.setTextColor(fragment.textColor);
                                    pageTextView.setTypeface(text_typeface);
                                    pageTextView.setText(elementData.getData());
                                    pageTextView.setPadding(20, 10, 0, 10);
                                    pageTextView.setTextSize(18);
                                    linearLayout.addView(pageTextView);
                                    textCount++;
                                }

                            } else if (elementType.equalsIgnoreCase("image")) {
                                if (imageCount < 4) {
                                    // An image element that throws is skipped and does not count
                                    // toward the limit of four.
                                    try {
                                        String imagePath = elementData.getData();
                                        elementImageView = new ImageView(fragment.activity);
                                        elementImageView.setLayoutParams(new LinearLayout.LayoutParams(
                                                fragment.imageSize, fragment.imageSize));
                                        Picasso.get().load(fragment.mediaManager.getImageAbsolutePath(imagePath))
                                                .into(elementImageView, null);
                                        linearLayout.addView(elementImageView);
                                        imageCount++;
                                    } catch (Exception ignore) {
                                    }
                                }
                            } else if (elementType.equalsIgnoreCase("button")) {
                                // A button element adds no view; it only relabels the continue
                                // button, so the last such element wins.
                                fragment.continueButton.setText(elementData.getData());
                            }
                        }

                        // The row is added even when none of its elements produced a view.
                        fragment.bodyLayout.addView(linearLayout);
                    }
                }
            }

            // The logo and continue button appear only after every row is built.
            fragment.logoView.setVisibility(View.VISIBLE);
            fragment.setProgressVisible(false);
            fragment.continueButton.setVisibility(View.VISIBLE);
            fragment.continueButton.requestFocus();
        }
    }
}
