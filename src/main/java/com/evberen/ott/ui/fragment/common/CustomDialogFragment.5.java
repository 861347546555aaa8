package com.evberen.ott.ui.fragment.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.account.fragments.AccountDetailsFragment;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppLog;
import com.evberen.ott.filter.BannerInfoCallback;
import com.evberen.ott.filter.ButtonCancelClickListener;
import com.evberen.ott.filter.CancelOnClickListener;
import com.evberen.ott.filter.CancelOnlyClickListener;
import com.evberen.ott.filter.ConditionalCancelClickListener;
import com.evberen.ott.filter.ConditionalDismissClickListener;
import com.evberen.ott.filter.DismissRunnable;
import com.evberen.ott.filter.MessageCancelClickListener;
import com.evberen.ott.filter.MessageExtraClickListener;
import com.evberen.ott.filter.MessageOkayClickListener;
import com.evberen.ott.filter.PermissionCancelClickListener;
import com.evberen.ott.filter.PermissionOkayClickListener;
import com.evberen.ott.filter.TimedMessageCancelClickListener;
import com.evberen.ott.filter.TimedMessageExtraClickListener;
import com.evberen.ott.filter.TimedMessageOkayClickListener;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

/**
 * Builds one of many dialogs depending on dialogType and receives dismissal of the bottom and
 * banner dialogs it creates.
 */
public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener, RecognitionListener {

    public String tag = CustomDialogFragment.class.getSimpleName();
    public FragmentActivity activity;
    public DialogType dialogType;
    /**
     * Static, so the arguments are shared by every instance and must be set before each dialog is
     * built. Values are cast per key to CharSequence or String, and a value of another type throws
     * ClassCastException in onCreateDialog.
     */
    public static HashMap dialogArgs;
    /**
     * Starts true and is cleared only in the message dialogs when dialog_key_is_default_cancelable
     * is present.
     */
    public boolean cancelable = true;
    public boolean bitrateShown = false;
    public static CustomDialogFragment instance;
    public Window bottomWindow;
    public Window bannerWindow;
    public Dialog dialog;
    public RelativeLayout bottomLayout;
    public AccountDetailsFragment activeStreamsFragment;
    public LinearLayout castLayout;
    public AppCompatTextView castTitle;
    public FrameLayout gradientBackground;
    public ImageView backgroundImage;
    public ImageView partnerImage;
    public View gradientImage;

    /**
     * Builds the Dialog for the current dialogType, which must be set before the framework calls
     * this. Each case reads its labels and options from the static dialogArgs. An ordinal with no
     * case falls through to return whatever the dialog field already holds, which may be null or
     * an earlier dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        // The dialog made by the superclass is discarded. Every case builds its own Dialog
        // instead.
        super.onCreateDialog(savedInstance);
        AppLog.debug(tag, "onCreateDialog    " + dialogType);
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onCreateDialog    " + dialogType);
        // The dialog to build is chosen by the ordinal of the dialog type
        switch (dialogType.ordinal()) {
            // Cases match enum ordinals, not constants, so reordering or inserting DialogType
            // constants silently changes which dialog each type builds.
            case 0:
            case 24:
                return createActivateNowButtonDialog();
            case 20:
                // Closes a dialog from an earlier build that is still showing before the field is
                // overwritten. Without this it would stay on screen with no reference left to it.
                if (dialog != null && dialog.isShowing())
                dialog.dismiss();
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering);
                bottomWindow = dialog.getWindow();

                if (null != bottomWindow) {
                    // Full width, with the height read from a dimension resource by its raw id,
                    // docked to the bottom with the slide animation.
                    bottomWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(2131165847));
                    bottomWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    bottomWindow.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                AppCompatTextView dialogMsg = dialog.findViewById(R.id.alert_message);
                AppCompatTextView Description = dialog.findViewById(R.id.alert_description);
                LinearLayout custom_button_container = dialog.findViewById(R.id.custom_button_layout);
                AppCompatImageView image_icon = dialog.findViewById(R.id.imageView_icon);
                LinearLayout relative_layout_div_1 = dialog.findViewById(R.id.relative_layout_div_1);
                LinearLayout relative_layout_div_2 = dialog.findViewById(R.id.relative_layout_div_2);
                LinearLayout relative_layout_div_3 = dialog.findViewById(R.id.relative_layout_div_3);
                LinearLayout relative_layout_div_4 = dialog.findViewById(R.id.relative_layout_div_4);
                LinearLayout relative_layout_div_5 = dialog.findViewById(R.id.relative_layout_div_5);
                partnerImage = dialog.findViewById(R.id.overlay_partner_image);
                ImageView overlay_partner_image2 = dialog.findViewById(R.id.overlay_partner_image2);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                // The spinner is shown from the start while the builder fills in the content.
                progressBar.setVisibility(View.VISIBLE);
                AppCompatTextView sub_message = dialog.findViewById(R.id.alert_subTitle);
                LinearLayout rating_main_layout = dialog.findViewById(R.id.rating_main_layout);
                AppCompatTextView sub_title_2 = dialog.findViewById(R.id.sub_title_2);
                AppCompatTextView errorTitle = dialog.findViewById(R.id.errorTitle);

                castLayout = dialog.findViewById(R.id.cast_layout);
                castTitle = dialog.findViewById(R.id.alert_cast);
                gradientBackground = dialog.findViewById(R.id.overlay_gradient_background);
                backgroundImage = dialog.findViewById(R.id.background_imageView);
                gradientImage = dialog.findViewById(R.id.overlay_gradient_image);
                bottomLayout = dialog.findViewById(R.id.bottom_relative_layout);
                // The field is replaced by the builder's return value. The views looked up above
                // were all found in the Dialog created before this call.
                dialog = buildBottomRenderingDialog(dialogMsg,Description,image_icon,relative_layout_div_1,relative_layout_div_2,relative_layout_div_3,
                        relative_layout_div_4, relative_layout_div_5,progressBar,sub_message,rating_main_layout,custom_button_container,sub_title_2, errorTitle);
                // The fragment's onDismiss runs when this dialog closes.
                dialog.setOnDismissListener(this);
                return dialog;

            case 12:
                return createResumeDurationNotAllowedDialog();

            case 25:
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if(dialog.getWindow()!=null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AppCompatImageView dialog_image = dialog.findViewById(R.id.dialog_image);
                if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
                    dialog_image.setBackgroundResource(R.drawable.us_ic_red_cancel);
                } else {
                    dialog_image.setBackgroundResource(R.drawable.info_icon);
                }
                AppCompatTextView dialog_message = dialog.findViewById(R.id.dialog_message);
                AppCompatButton action_okay = dialog.findViewById(R.id.action_okay);
                // The okay button is hidden here but still gets its label and click listener
                // below.
                action_okay.setVisibility(View.GONE);
                AppCompatButton action_cancel = dialog.findViewById(R.id.action_cancel);
                AppCompatButton action_extra_button = dialog.findViewById(R.id.action_extra_button);
                // Cancel and extra are shown regardless of the arguments. Without label2 or label3
                // they keep the layout's text and get no click listener here.
                action_cancel.setVisibility(View.VISIBLE);
                action_extra_button.setVisibility(View.VISIBLE);

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        dialog_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        dialog_message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        action_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        action_cancel.setVisibility(View.VISIBLE);
                        action_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        // The label is also stored as the button's tag, and the button is passed
                        // to the listener.
                        action_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        action_cancel.setOnClickListener(new ConditionalCancelClickListener(this, action_cancel));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        action_extra_button.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        action_extra_button.setTag(dialogArgs.get("dialog_key_action_label3"));
                        action_extra_button.setOnClickListener(new ConditionalDismissClickListener(this, action_extra_button));
                    }
                }
                action_okay.setOnClickListener(new CancelOnlyClickListener(this, action_okay));
                // Outside touches and the back key do not close this dialog, so one of the buttons
                // must dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;

            case 23:
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_active_streams);

                activeStreamsFragment = new AccountDetailsFragment();
                Bundle bundle = new Bundle();
                // streamEndListener is passed to the account fragment as its "genericitem"
                // Parcelable argument.
                bundle.putParcelable("genericitem", streamEndListener);
                activeStreamsFragment.setArguments(bundle);
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.active_screen_frame, activeStreamsFragment, ScreenType.ACTIVE_SCREENS.value);
                // commit() is asynchronous, so the fragment is attached after this dialog is
                // returned. It throws IllegalStateException if the host's state has already been
                // saved.
                ft.commit();
                return dialog;

            case 13:
                return createConcurrentStreamDialog();

            case 14:
                return createMessageDialog();

            case 1: {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_permission_denied_popup);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AppCompatTextView permission_message = dialog.findViewById(R.id.dialog_message);
                AppCompatButton permission_okay = dialog.findViewById(R.id.action_okay);
                AppCompatButton permission_cancel = dialog.findViewById(R.id.action_cancel);
                // A default tag, so the okay button carries a label tag even when no action label
                // argument is given.
                permission_okay.setTag(getString(R.string.action_okay));

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        permission_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        permission_message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        permission_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        permission_okay.setTag(dialogArgs.get("dialog_key_action_label"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        permission_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        permission_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        permission_cancel.setVisibility(View.VISIBLE);
                    }
                }
                permission_okay.setOnClickListener(new PermissionOkayClickListener(this, permission_okay));
                permission_cancel.setOnClickListener(new PermissionCancelClickListener(this, permission_cancel));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;
            }

            case 2:
            case 3: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                AppCompatTextView msg_heading = dialog.findViewById(R.id.dialog_heading);
                AppCompatTextView msg_message = dialog.findViewById(R.id.dialog_message);
                Button msg_okay = dialog.findViewById(R.id.action_okay);
                Button msg_cancel = dialog.findViewById(R.id.action_cancel);
                Button msg_extra = dialog.findViewById(R.id.action_extra_button);

                // Only the presence of the key matters. Any value, including "false", clears the
                // cancelable field.
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        msg_heading.setVisibility(View.VISIBLE);
                        msg_heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        msg_message.setVisibility(View.VISIBLE);
                        msg_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        msg_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        msg_okay.setTag(dialogArgs.get("dialog_key_action_label"));
                    }
                    // Attached only when dialogArgs is non-null. With no arguments the okay button
                    // has no listener from here.
                    msg_okay.setOnClickListener(new MessageOkayClickListener(this, msg_okay));
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        msg_cancel.setVisibility(View.VISIBLE);
                        msg_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        msg_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        msg_cancel.setOnClickListener(new MessageCancelClickListener(this, msg_cancel));
                    } else {
                        // Cancel is hidden when no second label is given. The extra button keeps
                        // the layout's visibility unless label3 is present.
                        msg_cancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        msg_extra.setVisibility(View.VISIBLE);
                        msg_extra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        msg_extra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        msg_extra.setOnClickListener(new MessageExtraClickListener(this, msg_extra));
                    }
                }
                return dialog;
            }

            case 4: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                AppCompatTextView timed_heading = dialog.findViewById(R.id.dialog_heading);
                AppCompatTextView timed_message = dialog.findViewById(R.id.dialog_message);
                Button timed_okay = dialog.findViewById(R.id.action_okay);
                Button timed_cancel = dialog.findViewById(R.id.action_cancel);
                Button timed_extra = dialog.findViewById(R.id.action_extra_button);

                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        timed_heading.setVisibility(View.VISIBLE);
                        timed_heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        timed_message.setVisibility(View.VISIBLE);
                        timed_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    // The timed okay button only gets a listener when a label is supplied.
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        timed_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        timed_okay.setTag(dialogArgs.get("dialog_key_action_label"));
                        timed_okay.setOnClickListener(new TimedMessageOkayClickListener(this, timed_okay));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        timed_cancel.setVisibility(View.VISIBLE);
                        timed_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        timed_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        timed_cancel.setOnClickListener(new TimedMessageCancelClickListener(this, timed_cancel));
                    } else {
                        timed_cancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        timed_extra.setVisibility(View.VISIBLE);
                        timed_extra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        timed_extra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        timed_extra.setOnClickListener(new TimedMessageExtraClickListener(this, timed_extra));
                    }
                }
                // Auto-dismiss after the timer value given in seconds
                if (dialogArgs != null && dialogArgs.containsKey("dialog_popup_dismiss_timer_value")) {
                    try {
                        String timerValue = (String) dialogArgs.get("dialog_popup_dismiss_timer_value");
                        if (timerValue != null && !timerValue.equalsIgnoreCase("")) {
                            // The timer value is in seconds and is stored in milliseconds, so "5"
                            // becomes 5000. An empty or unparsable value is ignored, and the last
                            // value stored in the shared AppConstants.popupDismissTimerMillis is
                            // used instead.
                            AppConstants.popupDismissTimerMillis = Long.parseLong(timerValue) * 1000L;
                        }
                    } catch (Exception e) {
                    }
                    // The runnable is scheduled whenever the timer key is present, even if its
                    // value was invalid. Nothing here removes it, so it runs after the delay
                    // whether or not the dialog is still showing.
                    new Handler().postDelayed(new DismissRunnable(this, timed_okay), AppConstants.popupDismissTimerMillis);
                }
                return dialog;
            }

            case 5:

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_in_app_failue_message_popup);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // Fills the screen, and the transparent background lets the layout draw its
                    // own frame.
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                AppCompatImageView iv = dialog.findViewById(R.id.success_failure_image);


                AppCompatTextView message = dialog.findViewById(R.id.dialog_message);
                AppCompatTextView free_trial = dialog.findViewById(R.id.free_trail);
                AppCompatTextView head_message_tv = dialog.findViewById(R.id.dialog_heading);
                AppCompatButton okay_btn_ll = dialog.findViewById(R.id.action_okay);
                Button cancel_btn_ll = dialog.findViewById(R.id.action_cancel);
                // A default tag, so the okay button carries a label tag even without
                // dialog_key_action_label.
                okay_btn_ll.setTag(getString(R.string.action_okay));


                if (dialogArgs != null) {

                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        head_message_tv.setVisibility(View.VISIBLE);
                        head_message_tv.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }

                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        message.setVisibility(View.VISIBLE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okay_btn_ll.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okay_btn_ll.setTag(dialogArgs.get("dialog_key_action_label"));
                    }

                    // The free-trial view is null-checked because the layout lookup can return
                    // null.
                    if (free_trial != null && dialogArgs.containsKey("dialog_key_message_free_trail")) {
                        free_trial.setText((CharSequence) dialogArgs.get("dialog_key_message_free_trail"));
                        free_trial.setVisibility(View.VISIBLE);
                    }

                    /*Show success failure icon*/
                    if (dialogArgs.containsKey("dialog_key_show_s_f_icon")) {
                        String showIcon = (String) dialogArgs.get("dialog_key_show_s_f_icon");
                        if (showIcon != null) {
                            if (!showIcon.equalsIgnoreCase("")) {
                                if (showIcon.equalsIgnoreCase("true")) {
                                    if (dialogArgs.containsKey("dialog_key_show_s_f_icon_type")) {
                                        String showIconType = (String) dialogArgs.get("dialog_key_show_s_f_icon_type");
                                        // An icon appears only when dialog_key_show_s_f_icon is
                                        // "true" (any case) and a type key is present. Type "1"
                                        // shows the success icon, and any other value, including
                                        // null or empty, shows the failure icon.
                                        if (showIconType != null && !showIconType.equalsIgnoreCase("") && showIconType.equalsIgnoreCase("1")) {
                                            iv.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                                            iv.setVisibility(View.VISIBLE);
                                        } else {
                                            iv.setBackgroundResource(R.drawable.ic_subscription_payment_failed_icon);
                                            iv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Checked outside the block above, so it repeats the null test on dialogArgs.
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_action_label2")) {
                    cancel_btn_ll.setVisibility(View.VISIBLE);
                    cancel_btn_ll.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                    cancel_btn_ll.setTag(dialogArgs.get("dialog_key_action_label2"));
                    cancel_btn_ll.setOnClickListener(new ButtonCancelClickListener(this, cancel_btn_ll));
                } else {
                    cancel_btn_ll.setVisibility(View.GONE);
                }
                okay_btn_ll.setOnClickListener(new CancelOnClickListener(this, okay_btn_ll));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;
            case 38:
                return createRatingDialog(dialogArgs, null, null);

            case 29:

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();


                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering_banners);

                String fragment_target = "";
                if (dialogArgs!=null) {
                    if (dialogArgs.containsKey("navigation_fragment")) {
                        fragment_target = (String) dialogArgs.get("navigation_fragment");
                    }
                }

                bannerWindow = dialog.getWindow();

                if (null != bannerWindow) {
                    // Unlike the bottom rendering dialog, the banner's height wraps its content.
                    bannerWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    bannerWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    bannerWindow.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                AppCompatTextView message_tv = dialog.findViewById(R.id.alert_message);
                AppCompatTextView sub_title_tv = dialog.findViewById(R.id.alert_subTitle);
                AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.button);
                AppCompatButton button_2 = (AppCompatButton) dialog.findViewById(R.id.button_2);

                // The first button is forced visible, and the second keeps the visibility set by
                // the layout.
                button.setVisibility(View.VISIBLE);

                AppCompatTextView errorTitleBanner = dialog.findViewById(R.id.errorTitle);
                ProgressBar progressBar_banners = dialog.findViewById(R.id.progressBar);
                progressBar_banners.setVisibility(View.VISIBLE);
                // Unlike the guarded read above, this requires dialogArgs to be non-null and to
                // contain both dialog_template_code and dialog_key_target_path. Otherwise
                // toString() throws NullPointerException.
                ApiUtils.getBottomTemplateInfo2(activity, dialogArgs.get("dialog_template_code").toString(), dialogArgs.get("dialog_key_target_path").toString(),
                        new BannerInfoCallback(this, progressBar_banners, message_tv, sub_title_tv, button, button_2, errorTitleBanner));

                // The fragment's onDismiss runs when this banner dialog closes.
                dialog.setOnDismissListener(this);
                return dialog;

            case 21:

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();


                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_player_rendering);
                Window dialogWindowBanner = dialog.getWindow();
                if (dialogWindowBanner != null) {
                    // The window is 500 pixels tall regardless of screen density, because
                    // setLayout takes raw pixels.
                    dialogWindowBanner.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 500);
                    dialogWindowBanner.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    dialogWindowBanner.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                AppCompatTextView bitrateExp = dialog.findViewById(R.id.bitrate_textView);

                AppCompatTextView message_tv_banner = dialog.findViewById(R.id.alert_message);
                AppCompatTextView sub_title_tv_banner = dialog.findViewById(R.id.alert_description);
                AppCompatImageView imageView_icon = dialog.findViewById(R.id.imageView_icon);
                LinearLayout relative_layout_div_1_banners = dialog.findViewById(R.id.relative_layout_div_1);
                LinearLayout relative_layout_div_2_banners = dialog.findViewById(R.id.relative_layout_div_2);

                ProgressBar progressBar_banners_mobile = dialog.findViewById(R.id.progressBar);
                // The spinner stays visible until one of the branches below hides it.
                progressBar_banners_mobile.setVisibility(View.VISIBLE);


                AppCompatTextView errorTitle_banners = dialog.findViewById(R.id.alert_subTitle);
                AppCompatTextView errorTitleMobile = dialog.findViewById(R.id.errorTitle);

                String imageUrl = "";
                String bannerTrackID = "";
                String playerInfo;
                String dialogCode;
                // With arguments, a missing target path becomes "", a missing template code null,
                // missing player info "false" and a missing image URL "". Without arguments, all
                // but the track ID are null, which leads to the error-title branch below.
                if(dialogArgs!=null){
                    bannerTrackID = dialogArgs.containsKey("dialog_key_target_path")? (String) dialogArgs.get("dialog_key_target_path"):"";
                    dialogCode = dialogArgs.containsKey("dialog_template_code")? (String) dialogArgs.get("dialog_template_code"):null;
                    if(dialogArgs.containsKey("navigation_fragment")){
                        fragment_target = (String) dialogArgs.get("navigation_fragment");
                    }
                    playerInfo = dialogArgs.containsKey("navigation_player_info")? (String) dialogArgs.get("navigation_player_info"):"false";
                    imageUrl = dialogArgs.containsKey("dialog_key_image_url")? (String) dialogArgs.get("dialog_key_image_url"):"";
                }else {
                    dialogCode = null;
                    playerInfo = null;
                    imageUrl = null;
                }

                // A non-empty template code loads the content through fetchFormData. Without one,
                // the content comes straight from dialogArgs, and only when navigation_player_info
                // is "true".
                if (dialogCode != null && !dialogCode.equalsIgnoreCase("")) {
                    try {
                            // A one-element array, so the manager reference can be replaced below
                            // if the first lookup returned null.
                            final MediaCatalogManager[] mediaCatalogManager = {ApiUtils.getSdk(activity).getMediaManager()};
                            RestAdapter.enableCache(false);
                            Resources res = activity.getResources();
                            int default_imageview_width = (int) res.getDimension(2131165282);
                            int default_imageview_width_line1 = (int) res.getDimension(2131165812);
                            int default_imageview_width_line2 = (int) res.getDimension(2131165825);
                            int radio_button_width_line = (int) res.getDimension(2131165834);
                            int buttonHeight = (int) res.getDimension(2131165937);
                            int default_imageview_height = (int) res.getDimension(2131165268);
                            int default_button_right_margin_width = (int) res.getDimension(2131165833);
                            if (mediaCatalogManager[0] == null)
                                mediaCatalogManager[0] = ApiUtils.getSdk(activity).getMediaManager();
                            // Glide is not started for a missing or finishing activity, because
                            // loading into a finishing host can fail.
                            if(activity!=null && !activity.isFinishing())
                                Glide.with(activity).load(imageUrl).placeholder(R.drawable.ic_empty_icon_bottom_rendering).error(R.drawable.ic_empty_icon_bottom_rendering).into(imageView_icon);

                            try {
                                // A failure to set the title is ignored, so the form is still
                                // fetched.
                                if(dialogArgs.containsKey("dialog_key_message_title")){
                                    message_tv_banner.setText((CharSequence)dialogArgs.get("dialog_key_message_title"));
                                }
                            }catch (Exception e){

                            }

                            LinearLayout.LayoutParams default_imageview_width_layout_params = new LinearLayout.LayoutParams(default_imageview_width, default_imageview_height);
                            default_imageview_width_layout_params.setMargins(0, 0, default_button_right_margin_width, 0);

                            LinearLayout.LayoutParams default_imageview_width_layout_params_line1 = new LinearLayout.LayoutParams(default_imageview_width_line1, default_imageview_height);
                            default_imageview_width_layout_params_line1.setMargins(0, 0, default_button_right_margin_width, 0);

                            LinearLayout.LayoutParams default_imageview_width_layout_params_line2 = new LinearLayout.LayoutParams(default_imageview_width_line2, default_imageview_height);
                            default_imageview_width_layout_params_line2.setMargins(0, 0, default_button_right_margin_width, 0);


                            ContextThemeWrapper contexThemeActionButton = new ContextThemeWrapper(activity,
                                    R.style.style_action_button);
                            int leftMargin ;
                            int topMargin ;
                            int rightMargin ;
                            int bottomMargin ;

                            leftMargin = 0;
                            topMargin   = (int) res.getDimension(2131165786);
                            rightMargin   = default_button_right_margin_width;
                            bottomMargin  = (int) res.getDimension(2131165870);


                            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            buttonLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

                            LinearLayout.LayoutParams radioButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                            radioButtonLayoutParams.setMargins(0, 0, default_button_right_margin_width, 0);


                            fetchFormData(relative_layout_div_1_banners,relative_layout_div_2_banners,message_tv_banner,sub_title_tv_banner,errorTitle_banners,imageView_icon,progressBar_banners_mobile, res,mediaCatalogManager[0], bannerTrackID,
                                    default_imageview_width_layout_params, contexThemeActionButton, radioButtonLayoutParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, errorTitleMobile, dialogCode);
                    } catch (Exception e) {
                        // Any failure while preparing the form hides the spinner so it does not
                        // keep turning over an empty dialog.
                        setProgressVisible(false, progressBar_banners_mobile);
                    }
                }else{
                        if(null!=playerInfo && !playerInfo.equalsIgnoreCase("")){
                            if(playerInfo.equalsIgnoreCase("true")){
                                try{
                                    setProgressVisible(false,progressBar_banners_mobile);
                                    try{
                                        if(errorTitleMobile!=null)
                                            errorTitleMobile.setVisibility(View.GONE);

                                        // dialogArgs is non-null here: playerInfo is only non-null
                                        // when dialogArgs was present, because the else branch
                                        // above sets it to null.
                                        if(dialogArgs.containsKey("dialog_key_message_title")){
                                            message_tv_banner.setText((String)dialogArgs.get("dialog_key_message_title"));
                                            message_tv_banner.setVisibility(View.VISIBLE);
                                        }
                                        if(dialogArgs.containsKey("dialog_key_message")){
                                            sub_title_tv_banner.setText((String)dialogArgs.get("dialog_key_message"));
                                            sub_title_tv_banner.setVisibility(View.VISIBLE);
                                        }
                                        if(dialogArgs.containsKey("dialog_key_message_sub_title")){
                                            errorTitle_banners.setText((String)dialogArgs.get("dialog_key_message_sub_title"));
                                            errorTitle_banners.setVisibility(View.VISIBLE);
                                        }
                                        if(dialogArgs.containsKey("bitrate_need_to_show")){
                                            String bitrateNeedToShow = (String)dialogArgs.get("bitrate_need_to_show");
                                            String bitrateValues = (String)dialogArgs.get("bitrate_values");
                                            // A missing or null bitrate_need_to_show value throws
                                            // here. The catch below then shows the error title
                                            // instead of the content.
                                            if(bitrateNeedToShow.equalsIgnoreCase("true")){
                                                if(null!=bitrateValues && !bitrateValues.equalsIgnoreCase("")){
                                                    // For example, bitrate_values "1200,2400" is shown
                                                    // as "Bitrate: 1200,2400". Nothing is shown when the
                                                    // values are null or empty.
                                                    bitrateExp.setText("Bitrate: " + bitrateValues);
                                                    bitrateExp.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }

                                        if(activity!=null && !activity.isFinishing())
                                            Glide.with(activity).load(imageUrl).placeholder(R.drawable.ic_empty_icon_bottom_rendering).error(R.drawable.ic_empty_icon_bottom_rendering).into(imageView_icon);
                                        imageView_icon.setVisibility(View.VISIBLE);
                                        // A minimum height is set only in this argument-driven
                                        // layout. The value comes from a dimension resource given
                                        // by its raw id.
                                        relative_layout_div_1_banners.setMinimumHeight((int)getResources().getDimension(2131165910));


                                    }catch (Exception e){
                                        if(errorTitleMobile!=null)
                                            errorTitleMobile.setVisibility(View.VISIBLE);

                                    }


                                }catch (Exception e){
                                    if(errorTitleMobile!=null)
                                        errorTitleMobile.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // Player info other than "true" means there is nothing to show, so
                                // only the error title appears.
                                setProgressVisible(false,progressBar_banners_mobile);
                                if(errorTitleMobile!=null)
                                    errorTitleMobile.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // No template code and no player info leaves nothing to render, so the
                            // error title is shown.
                            setProgressVisible(false,progressBar_banners_mobile);
                            if(errorTitleMobile!=null)
                                errorTitleMobile.setVisibility(View.VISIBLE);
                        }
                    }

                // The fragment's onDismiss runs when this dialog closes, on every path above.
                dialog.setOnDismissListener(this);
                return dialog;

            case 34:
                return createActivationErrorDialog();

            case 35:
                return createActivationDoneDialog();
            case 36:
                return createActivateNowDialog();
            case 28:
                return createVoiceSearchDialog();

            case 37:
                dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
                dialog.setContentView(R.layout.signup_activation_success_dialog);
                AppCompatImageView dialog_icon = dialog.findViewById(R.id.popup_top_img);
                // The message view id comes from the SDK's R class, not the app's.
                AppCompatTextView dialog_msg = dialog.findViewById(com.evberen.ottsdk.R.id.message);
                AppCompatButton action_btn = dialog.findViewById(R.id.action_button);
                ConstraintLayout signInLayout = dialog.findViewById(R.id.sign_in_layout);
                signInLayout.setVisibility(View.VISIBLE);
                ConstraintLayout sessionExpiredLayout = dialog.findViewById(R.id.session_expired_popup);
                sessionExpiredLayout.setVisibility(View.GONE);
                // Cancels whatever Dialog the field holds when the button is clicked, which is the
                // one built here unless the field has since been replaced.
                action_btn.setOnClickListener(view -> {
                    dialog.cancel();
                });
                dialog_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_account_creation_successful_icon));
                dialog_msg.setText(getResources().getString(R.string.scope_account_created_successfully));
                action_btn.setText(getResources().getString(R.string.start_watching));
                // Focus starts on the action button so key navigation can confirm it straight
                // away.
                action_btn.requestFocus();
                return dialog;

            case 15:
                return createLogoutDialog();

            case 26:
                return createStartOverDialog();
        }
        // Reached only by an ordinal with no case, and returns the field unchanged.
        return dialog;
    }

}
