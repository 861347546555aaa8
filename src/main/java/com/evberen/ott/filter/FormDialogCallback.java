/*
 * Builds the contents of a form-style dialog from the form data returned by the media catalog
 * request. On success it walks the form elements in order. Label and title elements fill the three
 * text views. Cancel, button and submit elements create buttons in the button container, and
 * radio-button elements become options in a horizontal RadioGroup, with the first option checked.
 * On failure, or when there are no elements, the error view is shown. The progress bar is hidden
 * in both paths, but only while the fragment is still added.
 */
package com.evberen.ott.filter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.model.PlaybackDetails;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.FormData;
import com.evberen.scope.tvapp.R;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.List;

public class FormDialogCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final CustomDialogFragment dialog;
    public final AppCompatImageView iconView;
    public final Resources resources;
    public final LinearLayout.LayoutParams buttonParams;
    /**
     * The button width and the theme wrapper are passed straight through to the fragment's
     * createButton for each button.
     */
    public final int buttonWidth;
    public final ContextThemeWrapper themeWrapper;
    public final LinearLayout buttonContainer;
    public final AppCompatTextView titleView;
    public final AppCompatTextView descriptionView;
    public final AppCompatTextView subtitleView;
    /**
     * The form code is copied into every radio option's PlaybackDetails as its format.
     */
    public final String formCode;
    public final LinearLayout.LayoutParams radioParams;
    /**
     * The radio style is passed to createRadioButton together with the radio layout parameters.
     */
    public final int radioStyle;
    public final ProgressBar progressBar;
    public final MediaCatalogManager catalogManager;
    public final LinearLayout radioContainer;
    public final AppCompatTextView errorView;

    public FormDialogCallback(CustomDialogFragment dialogFragment, AppCompatImageView iconView, Resources resources, LinearLayout.LayoutParams buttonParams, int buttonWidth, ContextThemeWrapper themeWrapper, LinearLayout buttonContainer, AppCompatTextView titleView, AppCompatTextView descriptionView, AppCompatTextView subtitleView, String formCode, LinearLayout.LayoutParams radioParams, int radioStyle, ProgressBar progressBar, MediaCatalogManager catalogManager, LinearLayout radioContainer, AppCompatTextView errorView) {
        this.dialog = dialogFragment;
        this.iconView = iconView;
        this.resources = resources;
        this.buttonParams = buttonParams;
        this.buttonWidth = buttonWidth;
        this.themeWrapper = themeWrapper;
        this.buttonContainer = buttonContainer;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.subtitleView = subtitleView;
        this.formCode = formCode;
        this.radioParams = radioParams;
        this.radioStyle = radioStyle;
        this.progressBar = progressBar;
        this.catalogManager = catalogManager;
        this.radioContainer = radioContainer;
        this.errorView = errorView;
    }

    @Override
    public void onSuccess(Object obj) {
        FormData formData = (FormData) obj;
        // Results that arrive after the fragment has left its activity are dropped before any view
        // is touched, and the progress bar is then also left as it is.
        if (!this.dialog.isAdded()) {
            return;
        }
        List<FormData.FormElement> elements = formData.getElements();
        // A null or empty element list reveals the error view if it exists, and builds no
        // controls.
        if (elements == null || elements.size() <= 0) {
            TextView textView = this.errorView;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            // This is a one-slot array, so the same holder can be shared by the radio listeners
            // and the submit listener and its contents changed after this method returns.
            final PlaybackDetails[] defaultPlaybackDetails = {null};
            RadioGroup radioGroup = new RadioGroup(dialog.hostActivity);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            // Both counters start at -1 and are incremented before use, so the first button or
            // radio gets index 0. They end at -1 when no such element appeared. For example, the
            // elements title, radio, radio, submit, cancel give radio indexes 0 and 1 and button
            // indexes 0 for submit and 1 for cancel.
            int buttonPosition = -1;
            int radioPosition = -1;
            for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                FormData.FormElement element = elements.get(elementIndex);
                // Every element must have a non-null field type, because equalsIgnoreCase is
                // called on it. Types that match no branch are skipped.
                String fieldType = element.getFieldType();
                if (fieldType.equalsIgnoreCase("cancel")) {
                    buttonPosition++;
                    // A cancel element ignores its own data and always uses the localized cancel
                    // text with an empty element code.
                    Button button = dialog.createButton(resources.getString(R.string.action_cancel), "", buttonPosition, buttonParams, buttonWidth, themeWrapper);
                    button.setOnClickListener(new DismissDialogClickListener(this));
                    // Each button is inserted at its running index, so buttons appear in the order
                    // their elements arrive.
                    buttonContainer.addView(button, buttonPosition);
                } else if (fieldType.equalsIgnoreCase("label")) {
                    // A label uses its element code to choose the view. Codes other than "title"
                    // and "description_upgrade" are ignored.
                    if (element.getElementCode().equalsIgnoreCase("title")) {
                        titleView.setText(element.getData());
                        titleView.setVisibility(View.VISIBLE);
                    } else if (element.getElementCode().equalsIgnoreCase("description_upgrade")) {
                        descriptionView.setText(element.getData());
                        descriptionView.setVisibility(View.VISIBLE);
                    }
                } else if (fieldType.equalsIgnoreCase("title")) {
                    subtitleView.setText(element.getData());
                    subtitleView.setVisibility(View.VISIBLE);
                } else if (fieldType.equalsIgnoreCase("button")) {
                    buttonPosition++;
                    Button button2 = dialog.createButton(element.getData(), element.getElementCode(), buttonPosition, buttonParams, buttonWidth, themeWrapper);
                    button2.setOnClickListener(new PlanClickListener2(this));
                    buttonContainer.addView(button2, buttonPosition);
                } else if (fieldType.equalsIgnoreCase("radio-button")) {
                    radioPosition++;
                    PlaybackDetails playbackDetails = new PlaybackDetails();
                    // The option's fields are filled from the element as follows: data becomes
                    // licenseUrl, element code becomes streamUrl, value becomes contentId, and the
                    // element's own form code becomes title.
                    playbackDetails.licenseUrl = element.getData();
                    playbackDetails.streamUrl = element.getElementCode();
                    playbackDetails.contentId = element.getValue();
                    playbackDetails.title = element.getFormCode();
                    playbackDetails.format = formCode;
                    // The option stores its index in the group, so later code can tell which radio
                    // it came from.
                    playbackDetails.position = radioPosition;
                    new ContextThemeWrapper(dialog.hostActivity, R.style.style_action_radio_button);
                    RadioButton radioButton = dialog.createRadioButton(playbackDetails, radioParams, radioStyle, dialog.hostActivity, resources);
                    // Each option has wrap-content width, the small action-button height, and
                    // right-hand spacing between options.
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) resources.getDimension(R.dimen.action_button_height_small));
                    layoutParams.setMargins(0, 0, (int) resources.getDimension(R.dimen.action_button_spacing), 0);
                    radioButton.setLayoutParams(layoutParams);
                    // the first option is the one checked by default
                    if (radioPosition == 0) {
                        defaultPlaybackDetails[0] = playbackDetails;
                    }
                    radioGroup.addView(radioButton, radioPosition);
                    // Every radio listener gets the same holder array as the submit button.
                    radioButton.setOnClickListener(new SelectedTagClickListener(this, defaultPlaybackDetails));
                } else if (fieldType.equalsIgnoreCase("submit")) {
                    buttonPosition++;
                    Button button3 = dialog.createButton(element.getData(), element.getElementCode(), buttonPosition, buttonParams, buttonWidth, themeWrapper);
                    // The submit button also receives the shared holder, so at click time it reads
                    // whatever the holder contains, starting with the first radio option.
                    button3.setOnClickListener(new FormSubmitClickListener(this, defaultPlaybackDetails));
                    buttonContainer.addView(button3, buttonPosition);
                }
            }
            // If any button exists, both containers are made visible, even when there are no
            // radios.
            if (buttonPosition >= 0) {
                this.buttonContainer.setVisibility(View.VISIBLE);
                this.radioContainer.setVisibility(View.VISIBLE);
            }
            // The group is added only when at least one radio was created, so child 0 exists when
            // it is checked.
            if (radioPosition >= 0) {
                this.radioContainer.setVisibility(View.VISIBLE);
                this.buttonContainer.setVisibility(View.VISIBLE);
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                // The radio group goes at index 0 of the radio container, ahead of any views
                // already there.
                this.radioContainer.addView(radioGroup, 0);
            }
        }
        // The progress bar is hidden after both the error path and the build path.
        CustomDialogFragment.setProgressVisible(this.dialog, false, this.progressBar);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failure after the fragment has detached is ignored entirely.
        if (!this.dialog.isAdded()) {
            return;
        }
        CustomDialogFragment.setProgressVisible(this.dialog, false, this.progressBar);
        TextView textView = this.errorView;
        if (textView != null) {
            // The error view is optional, and the message from the SDK error is shown only when
            // the view exists.
            textView.setText(error.getMessage());
            this.errorView.setVisibility(View.VISIBLE);
        }
    }
}
