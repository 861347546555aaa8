/*
 * Fills a CustomDialogFragment with a form described by the FormData passed to onSuccess. Elements
 * are handled in list order. Cancel, button and submit entries become buttons placed in
 * buttonContainer at a shared running index, title and label entries fill titleView and
 * descriptionView, and radio-button entries become PlaybackDetails-tagged radio buttons in one
 * horizontal RadioGroup. A one-element PlaybackDetails array, preset to the first radio's details,
 * is handed to every radio listener and to each submit listener. After the loop, the visibility of
 * the containers, text views and image is set from what was created, and both onSuccess and
 * onFailure hide the progress bar, but only while the fragment is still added.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.model.PlaybackDetails;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.FormData;
import com.evberen.scope.tvapp.R;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.List;

// Callback for form result, refreshes dialog UI
public class FormResultCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final CustomDialogFragment fragment;
    public final AppCompatTextView titleView;
    public final AppCompatTextView descriptionView;
    public final Resources resources;
    public final LinearLayout.LayoutParams buttonParams;
    public final int buttonTheme;
    public final ContextThemeWrapper themeContext;
    public final LinearLayout mainLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout formLayout;
    /**
     * Receives cancel, button and submit buttons in element order, each at index fieldCount.
     */
    public final LinearLayout buttonContainer;
    /**
     * Receives the RadioGroup at position 0 when at least one radio-button element exists.
     */
    public final LinearLayout radioContainer;
    public final AppCompatTextView hintView;
    public final AppCompatImageView imageView;
    /**
     * Written into the format field of every radio button's PlaybackDetails.
     */
    public final String formCode;
    public final LinearLayout.LayoutParams radioParams;
    public final int radioStyle;
    /**
     * Hidden at the end of onSuccess and in onFailure while the fragment is added; nothing in this
     * class shows it.
     */
    public final ProgressBar progressBar;
    public final MediaCatalogManager catalogManager;
    public final String code;
    public final LinearLayout detailsLayout;
    public final LinearLayout actionsLayout;
    public final AppCompatTextView footerTitleView;
    public final AppCompatTextView footerDescriptionView;

    public FormResultCallback(CustomDialogFragment fragment, AppCompatTextView titleView, AppCompatTextView descriptionView,
                       Resources resources, LinearLayout.LayoutParams buttonParams, int buttonTheme, ContextThemeWrapper themeContext,
                       LinearLayout mainLayout, LinearLayout footerLayout, LinearLayout formLayout,
                       LinearLayout buttonContainer, LinearLayout radioContainer, AppCompatTextView hintView,
                       AppCompatImageView imageView, String formCode, LinearLayout.LayoutParams radioParams,
                       int radioStyle, ProgressBar progressBar, MediaCatalogManager catalogManager, String code,
                       LinearLayout detailsLayout, LinearLayout actionsLayout, AppCompatTextView footerTitleView,
                       AppCompatTextView footerDescriptionView) {
        this.fragment = fragment;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.resources = resources;
        this.buttonParams = buttonParams;
        this.buttonTheme = buttonTheme;
        this.themeContext = themeContext;
        this.mainLayout = mainLayout;
        this.footerLayout = footerLayout;
        this.formLayout = formLayout;
        this.buttonContainer = buttonContainer;
        this.radioContainer = radioContainer;
        this.hintView = hintView;
        this.imageView = imageView;
        this.formCode = formCode;
        this.radioParams = radioParams;
        this.radioStyle = radioStyle;
        this.progressBar = progressBar;
        this.catalogManager = catalogManager;
        this.code = code;
        this.detailsLayout = detailsLayout;
        this.actionsLayout = actionsLayout;
        this.footerTitleView = footerTitleView;
        this.footerDescriptionView = footerDescriptionView;
    }

    @Override
    public void onSuccess(Object result) {
        FormData formData = (FormData) result;
        // When the fragment has been detached, nothing is built and the progress bar is left as it
        // is; a null or empty element list skips straight to hiding progress.
        if (fragment.isAdded()) {
            List<FormData.FormElement> components = formData.getElements();
            if (components != null) {
                int size = components.size();
                if (size > 0) {
                    // Holder for selected radio button playback details
                    final PlaybackDetails[] selectedTag = new PlaybackDetails[1];
                    // Created for every non-empty form, but only attached to radioContainer if a
                    // radio-button element appears.
                    RadioGroup radioGroup = new RadioGroup(fragment.hostActivity);
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    // These defaults apply when the form is not an upgrade form, and they are
                    // passed to each cancel button's RefreshDialogOnClickListener.
                    boolean isUpgradeForm = false;
                    String upgradePlaceholderTitle = "";
                    String upgradePlaceholderDescription = "";
                    // Remembers the current title and description when the form code is listed
                    // in the upgrade control configuration
                    try {
                        // This local code is the form's own code, and inside this block it shadows
                        // the field of the same name.
                        String code = formData.getCode();
                        if (code != null && !code.equalsIgnoreCase("")) {
                            String configValue = ApiUtils.getSdk(fragment.hostActivity).getApplicationManager()
                                    .getAppConfigurations().getRecordFormUpgradeControl();

                            if (configValue != null) {
                                // Entries are compared case-insensitively but not trimmed. For
                                // "rec,vod" a code of "VOD" matches, but for "rec, vod" the second
                                // entry is " vod" and does not.
                                String[] configCodes = configValue.split("\\,");
                                if (configCodes != null) {
                                    for (String configCode : configCodes) {
                                        if (code.equalsIgnoreCase(configCode)) {
                                            isUpgradeForm = true;
                                        }
                                    }

                                    // The snapshot is taken before the element loop, which may
                                    // overwrite titleView and descriptionView, so it keeps the
                                    // text shown before this form arrived.
                                    if (isUpgradeForm) {
                                        upgradePlaceholderTitle = titleView.getText().toString();
                                        upgradePlaceholderDescription = descriptionView.getText().toString();
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Both counters start at -1 and are pre-incremented, so the first button and
                    // the first radio each get index 0, and a value still at -1 after the loop
                    // means none of that kind was created. Example: title, button, radio, submit
                    // ends with fieldCount 1 and radioCount 0.
                    int fieldCount = -1;
                    int radioCount = -1;
                    boolean isDescriptionSet = false;
                    boolean isTitleSet = false;
                    for (int index = 0; index < size; index++) {
                        FormData.FormElement element = components.get(index);
                        String componentType = element.getFieldType();
                        // Types are matched case-insensitively, and an element of any other type
                        // is skipped.
                        if (componentType.equalsIgnoreCase("cancel")) {
                            ++fieldCount;
                            // The cancel label comes from R.string.action_cancel rather than the
                            // element, with an empty element code.
                            Button cancelBtn = fragment.createButton(resources.getString(R.string.action_cancel),
                                    "", fieldCount, buttonParams, buttonTheme, themeContext);
                            cancelBtn.setOnClickListener(new RefreshDialogOnClickListener(this,
                                    isUpgradeForm, upgradePlaceholderTitle, upgradePlaceholderDescription));
                            buttonContainer.addView(cancelBtn, fieldCount);
                        } else if (componentType.equalsIgnoreCase("title")) {
                            titleView.setText(element.getData());
                            titleView.setVisibility(View.VISIBLE);
                            isTitleSet = true;
                        } else if (componentType.equalsIgnoreCase("label")) {
                            // A label coded title is treated like a title element; only
                            // description_upgrade and description_subscribe codes set the
                            // description, and other label codes are ignored.
                            if (element.getElementCode().equalsIgnoreCase("title")) {
                                titleView.setText(element.getData());
                                titleView.setVisibility(View.VISIBLE);
                                isTitleSet = true;
                            } else if (element.getElementCode().equalsIgnoreCase("description_upgrade")
                                    || element.getElementCode().equalsIgnoreCase("description_subscribe")) {
                                descriptionView.setText(element.getData());
                                descriptionView.setVisibility(View.VISIBLE);
                                isDescriptionSet = true;
                            }
                        } else if (componentType.equalsIgnoreCase("button")) {
                            // Plain buttons share fieldCount with cancel and submit, so all three
                            // kinds are interleaved in buttonContainer in element order.
                            ++fieldCount;
                            Button button = fragment.createButton(element.getData(), element.getElementCode(),
                                    fieldCount, buttonParams, buttonTheme, themeContext);
                            button.setOnClickListener(new PlanTagOnClickListener(this));
                            buttonContainer.addView(button, fieldCount);
                        } else if (componentType.equalsIgnoreCase("radio-button")) {
                            ++radioCount;
                            // Element fields are copied into PlaybackDetails as shown; position is
                            // the zero-based radio order, so the third radio gets 2.
                            PlaybackDetails playbackDetails = new PlaybackDetails();
                            playbackDetails.licenseUrl = element.getData();
                            playbackDetails.streamUrl = element.getElementCode();
                            playbackDetails.contentId = element.getValue();
                            playbackDetails.title = element.getFormCode();
                            playbackDetails.format = formCode;
                            playbackDetails.position = radioCount;
                            new ContextThemeWrapper(fragment.hostActivity, R.style.style_action_radio_button);
                            RadioButton radioButton = fragment.createRadioButton(playbackDetails, radioParams,
                                    radioStyle, fragment.hostActivity, resources);
                            // These params replace those on the button returned by
                            // createRadioButton: wrap-content width, height item_dimen_js1 and a
                            // padding_medium right margin.
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                    RadioGroup.LayoutParams.WRAP_CONTENT,
                                    (int) resources.getDimension(R.dimen.item_dimen_js1));
                            params.setMargins(0, 0, (int) resources.getDimension(R.dimen.padding_medium), 0);
                            radioButton.setLayoutParams(params);
                            // The first radio is the default choice, so a submit listener finds
                            // details in the array even if no radio is tapped; with no radios the
                            // slot stays null.
                            if (radioCount == 0) {
                                selectedTag[0] = playbackDetails;
                            }
                            radioGroup.addView(radioButton, radioCount);
                            radioButton.setOnClickListener(new TagHolderOnClickListener(this, selectedTag));
                        } else if (componentType.equalsIgnoreCase("submit")) {
                            ++fieldCount;
                            Button submitBtn = fragment.createButton(element.getData(), element.getElementCode(),
                                    fieldCount, buttonParams, buttonTheme, themeContext);
                            // The submit listener receives the same array object that was passed
                            // to every radio listener.
                            submitBtn.setOnClickListener(new FormSubmitListener(this, selectedTag));
                            buttonContainer.addView(submitBtn, fieldCount);
                        }
                    }

                    // Runs when any cancel, button or submit element was created. INVISIBLE keeps
                    // the hint's space when a description exists, while GONE removes both views
                    // when there is none.
                    if (fieldCount >= 0) {
                        buttonContainer.setVisibility(View.VISIBLE);
                        formLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                        // castLayout may be null, so it is hidden only when present.
                        if (fragment.castLayout != null) {
                            fragment.castLayout.setVisibility(View.GONE);
                        }
                        if (isDescriptionSet) {
                            descriptionView.setVisibility(View.VISIBLE);
                            hintView.setVisibility(View.INVISIBLE);
                        } else {
                            descriptionView.setVisibility(View.GONE);
                            hintView.setVisibility(View.GONE);
                        }
                        if (isTitleSet) {
                            titleView.setVisibility(View.VISIBLE);
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                        imageView.setVisibility(View.GONE);
                    }

                    // This block runs after the button block, so when both kinds are present its
                    // settings win: title, hint and image end up visible although the button block
                    // hid them.
                    if (radioCount >= 0) {
                        radioContainer.setVisibility(View.VISIBLE);
                        formLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.GONE);
                        if (isDescriptionSet) {
                            descriptionView.setVisibility(View.VISIBLE);
                        } else {
                            descriptionView.setVisibility(View.GONE);
                        }
                        titleView.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        // radioCount >= 0 means child 0 exists, and checking it matches the
                        // default already stored in selectedTag.
                        RadioButton firstRadioButton = (RadioButton) radioGroup.getChildAt(0);
                        firstRadioButton.setChecked(true);
                        radioContainer.addView(radioGroup, 0);
                    }
                }
            }
            // Also reached for empty forms, so progress is hidden whenever the fragment is added.
            CustomDialogFragment.setProgressVisible(fragment, false, progressBar);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // The error is not shown; only the progress bar is hidden, leaving the dialog layout
        // unchanged.
        if (fragment.isAdded()) {
            CustomDialogFragment.setProgressVisible(fragment, false, progressBar);
        }
    }
}
