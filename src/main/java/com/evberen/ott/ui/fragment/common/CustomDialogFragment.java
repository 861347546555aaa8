package com.evberen.ott.ui.fragment.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.account.fragments.AccountDetailsFragment;
import com.evberen.ott.filter.AppLaunchOnClickListener;
import com.evberen.ott.filter.DeepLinkOnClickListener;
import com.evberen.ott.filter.DismissResultCallback;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.scope.tvapp.R;

import common.ui.view.util.WindowUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener, RecognitionListener {
    public static HashMap dialogArgs;
    public static List<Integer> positionList;
    public static List<PartnerList> partnerList;
    public String tag = CustomDialogFragment.class.getSimpleName();
    public static CustomDialogFragment instance;
    public DialogType dialogType;
    public Button retryButton;
    public Dialog dialog;
    public boolean isCancelled = false;
    public boolean isLoading = false;
    public TextView headerText;
    public TextView headlineText;
    public TextView descriptionView;
    public TextView messageText;
    public LinearLayout expiryButtonsLayout;
    public ImageView backgroundImage;
    public AccountDetailsFragment activeStreamsFragment;
    public FragmentActivity hostActivity;
    public LinearLayout castLayout;
    public AppCompatTextView titleText;
    public ImageView dialogImage;
    public RelativeLayout bottomLayout;
    public RelativeLayout rootLayout;
    public FrameLayout frameContainer;
    public View contentView;
    public Window bottomWindow;
    public Window bannerWindow;
    public ImageView pulseIconPrimary;
    public ImageView pulseIconSecondary;
    public HashMap pendingParams = new HashMap<>();
    public HashMap<String, String> trackingParams = new HashMap<>();
    public String currentSubtitle = "";
    public int selectedPosition = -1;

    /**
     * Removes the active streams screen once the stream has ended.
     */
    public ActiveStreamEndListener activeStreamEndListener = new ActiveStreamEndListener() {
        @Override
        public void onSuccess(Object result) {
            // The result is acted on only while this fragment is added, so a callback that arrives
            // after removal does nothing.
            if (CustomDialogFragment.this.isAdded()) {
                FragmentManager fragmentManager = CustomDialogFragment.this.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(CustomDialogFragment.this.activeStreamsFragment);
                transaction.commitAllowingStateLoss();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {}
    };

    public static AppCompatButton buildButton(CustomDialogFragment dialog, String label, String style, int id,
            LinearLayout.LayoutParams params, int screenWidth, ContextThemeWrapper contextWrapper) {
        // The static helpers forward to the instance passed in, so that instance must not be null.
        return dialog.createButton(label, style, id, params, screenWidth, contextWrapper);
    }

    public static void setProgressVisible(CustomDialogFragment dialog, boolean visible, ProgressBar progressBar) {
        dialog.toggleProgress(visible, progressBar);
    }

    public static void populateBottomTemplate(CustomDialogFragment dialog, AppCompatButton button,
            LinearLayout layout, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
            LinearLayout layout4, AppCompatTextView textView, AppCompatTextView textView1,
            AppCompatTextView textView2, LinearLayout layout5, LinearLayout layout6, AppCompatTextView textView3,
            AppCompatImageView imageView, ProgressBar progressBar, Resources resources, MediaCatalogManager manager,
            String label, LinearLayout.LayoutParams params, ContextThemeWrapper contextWrapper,
            LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int value1, int value2,
            AppCompatTextView textView4, String text1, String text2) {
        dialog.bindBottomTemplate(button, layout, layout1, layout2, layout3, layout4, textView, textView1, textView2,
                layout5, layout6, textView3, imageView, progressBar, resources, manager, label, params,
                contextWrapper, params2, value1, value2, textView4, text2);
    }

    /**
     * Helper method to add a button for app redirection.
     */
    public static void addActionButton(
            CustomDialogFragment dialog, String label, String style, int id,
            LinearLayout.LayoutParams params, int screenWidth, ContextThemeWrapper contextWrapper,
            String btnLabel, Networks network, BottomTemplateInfo info,
            HashMap pendingParams, String subtype, String device, LinearLayout layout,
            String nse, String mediaId) {
            
        AppCompatButton exitButton = dialog.createButton(label, style, id, params, screenWidth, contextWrapper);
        exitButton.setOnClickListener(
                new AppLaunchOnClickListener(
                        dialog, btnLabel, label, info, pendingParams, network, subtype, device, mediaId, exitButton, null));
        // The id doubles as the child index. It must be between 0 and the layout's current child
        // count, otherwise addView throws.
        layout.addView(exitButton, id);
    }

    /**
     * Requests the bottom template data for the given action.
     */
    public static void renderBottomTemplate(CustomDialogFragment dialog, PlanAction action) {
        String source = "Bottom_Rendering";
        // The result goes to a DismissResultCallback bound to this dialog, tagged with the
        // Bottom_Rendering source.
        ApiUtils.getMyPaymentGateway(dialog.hostActivity, action, source, new DismissResultCallback(dialog));
    }

    public static AppCompatTextView buildTextView(CustomDialogFragment dialog, String text, int id,
            LinearLayout.LayoutParams params, ContextThemeWrapper contextWrapper, boolean flag) {
        return dialog.createTextView(text, id, params, contextWrapper);
    }

    /**
     * Creates and configures a styled button.
     */
    public static AppCompatButton createStyledButton(
            CustomDialogFragment dialog, String label, int id, Resources resources, int style) {
        ContextThemeWrapper sectionContextWrapper =
                new ContextThemeWrapper(dialog.hostActivity, R.style.style_custom_bottom_rendering_button);
        AppCompatButton button = new AppCompatButton(sectionContextWrapper, null);
        button.setText(label);

        // getDimension returns a float, and the cast truncates it to whole pixels.
        int buttonWidth = (int) resources.getDimension(2131165956);
        int buttonHeight = (int) resources.getDimension(2131165833);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        // Margins are given in pixels, so the gap between buttons does not scale with screen
        // density.
        buttonParams.setMargins(10, 0, 10, 0);

        button.setLayoutParams(buttonParams);
        button.setBackgroundResource(style);
        button.setGravity(112);
        button.setId(id);
        // The button is left out of focus navigation.
        button.setFocusable(false);
        
        return button;
    }

    public static void showSections(
            CustomDialogFragment dialog,
            LinearLayout layout1,
            LinearLayout layout2,
            LinearLayout layout3,
            LinearLayout layout4,
            LinearLayout layout5,
            AppCompatTextView textView1,
            AppCompatTextView textView2,
            AppCompatTextView titleText,
            ImageView dialogImage) {
            
        // These sections are made visible unconditionally; only the cast row depends on the title.
        layout1.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);

        // The cast row is shown only when this dialog's own title field holds non-blank text.
        // Whitespace-only titles leave it as it was.
        if (dialog.castLayout != null && dialog.titleText != null) {
            if (dialog.titleText.getText().toString().trim().length() > 0) {
                dialog.castLayout.setVisibility(View.VISIBLE);
            }
        }
        titleText.setVisibility(View.VISIBLE);
        dialogImage.setVisibility(View.VISIBLE);

        // Old children are cleared before hiding, so the next render starts from empty layouts and
        // does not stack views.
        layout2.removeAllViewsInLayout();
        layout4.removeAllViewsInLayout();
        layout5.removeAllViewsInLayout();

        layout2.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
    }

    public static FragmentActivity getHostActivity(CustomDialogFragment dialog) {
        return dialog.hostActivity;
    }

    public static void addButton(
            CustomDialogFragment dialog, String label, String style, int id,
            LinearLayout.LayoutParams params, int screenWidth, ContextThemeWrapper contextWrapper,
            String btnLabel, Networks network, BottomTemplateInfo info,
            HashMap pendingParams, String subtype, String device, LinearLayout layout,
            String nse, String mediaId) {
            
        AppCompatButton exitButton = dialog.createButton(label, style, id, params, screenWidth, contextWrapper);
        exitButton.setOnClickListener(
                new DeepLinkOnClickListener(
                        dialog, btnLabel, label, info, pendingParams, network, subtype, device, mediaId, exitButton, nse));
        // The id is also the insertion index here, so it must not exceed the number of children
        // already in the layout.
        layout.addView(exitButton, id);
    }

    public static RelativeLayout buildItemLayout(CustomDialogFragment dialog, String text1, String text2,
            String text3, int id, LinearLayout.LayoutParams params, ContextThemeWrapper contextWrapper) {
        return dialog.createItemLayout(text1, text2, text3, id, params);
    }

    public static HashMap getDialogMessages() {
        return dialogArgs;
    }

    public static HashMap<String, String> getTrackingParams(CustomDialogFragment dialog) {
        return dialog.trackingParams;
    }

    public static HashMap getPendingParams(CustomDialogFragment dialog) {
        return dialog.pendingParams;
    }

    public static String getLogTag(CustomDialogFragment dialog) {
        return dialog.tag;
    }

    public static boolean isBitrateShown(CustomDialogFragment dialog) {
        return dialog.bitrateShown;
    }

    /**
     * This returns the value it stored so the call can sit inside an expression.
     */
    public static boolean setBitrateShown(CustomDialogFragment dialog, boolean shown) {
        dialog.bitrateShown = shown;
        return shown;
    }

    /**
     * This returns the stored flag so callers can use it inline.
     */
    public static boolean setPlayCommand(CustomDialogFragment dialog, boolean playCommand) {
        dialog.isPlayCommand = playCommand;
        return playCommand;
    }

    public static CustomDialogFragment newInstance(DialogType type, HashMap args, ButtonClickListener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle arguments = new Bundle();
        String typeKey = AppConstants.dialogTypeKey;
        // Only the type travels in the Bundle. The message map, ids, content and listener live in
        // the static fields and are not restored from the arguments.
        arguments.putSerializable("dialog_type", type);
        // dialogArgs, positionList, pendingContent and actionListener are static, so each factory
        // call replaces what every instance reads. Build and show one dialog before creating the
        // next, or the earlier one renders the newer arguments.
        CustomDialogFragment.dialogArgs = args;
        actionListener = listener;
        fragment.setArguments(arguments);
        return fragment;
    }

    public static CustomDialogFragment newInstanceWithData(
            DialogType type, HashMap args, Object content, ButtonClickListener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle arguments = new Bundle();
        String typeKey = AppConstants.dialogTypeKey;
        arguments.putSerializable("dialog_type", type);
        CustomDialogFragment.dialogArgs = args;
        CustomDialogFragment.pendingContent = content;
        actionListener = listener;
        fragment.setArguments(arguments);
        return fragment;
    }

    public static CustomDialogFragment newInstanceWithIds(
            DialogType type, HashMap args, List<Integer> ids, ButtonClickListener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle arguments = new Bundle();
        String typeKey = AppConstants.dialogTypeKey;
        arguments.putSerializable("dialog_type", type);
        CustomDialogFragment.dialogArgs = args;
        CustomDialogFragment.positionList = ids;
        actionListener = listener;
        fragment.setArguments(arguments);
        return fragment;
    }

    public boolean isPlayCommand = false;
    public String currentTitle = "";
    public boolean bitrateShown = false;
    public static Object pendingContent;
    public boolean cancelable = true;
    public HashMap paramsMap;
    public static ButtonClickListener actionListener;

    /**
     * Creates a dialog for user activation.
     */
    public final Dialog createActivateNowDialog() {
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.dialog_activate_now_popup);
        if (dialog.getWindow() != null) {
            // The window background color is set to 0 so only the layout's own drawing shows.
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatTextView titleText = dialog.findViewById(com.evberen.ottsdk.R.id.title);
        AppCompatTextView subtitleText = dialog.findViewById(R.id.sub_title);
        AppCompatButton actionButton = dialog.findViewById(R.id.action_activate_now);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                // Every value read from dialogArgs is cast to CharSequence, so callers must store
                // text there, not other types.
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitleText.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                // This button only notifies actionListener and never closes the dialog. With no
                // listener set, a click does nothing.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onButtonClick(actionButton, null);
                        }
                    }
                });
                actionButton.requestFocus();
            }
        }

        RecyclerView partnersView = dialog.findViewById(R.id.subscription_partners_logo);
        List<String> partnerUrls = new ArrayList<>();
        List<Networks> networksList = ApiUtils.getSdk(hostActivity).getApplicationManager().getNetworkList();

        Logger2.debug("NetworkList", "" + networksList.size());
        // positionList must be non-null before this dialog is built; newInstanceWithIds is the
        // factory that sets it.
        Logger2.debug("ActiveNetworks", "" + positionList.size());

        // Each network is compared with every id, and a match adds that network's banner URL. The
        // URLs follow the order of the network list, not of positionList. For example, networks
        // with ids 3, 7, 9 and positionList [7, 3] give the banners of 3 then 7. A duplicate id
        // adds the same banner twice.
        for (int i = 0; i < networksList.size(); i++) {
            for (int id : positionList) {
                final int networkId = networksList.get(i).getId();
                Logger2.debug("netId", "" + networkId);
                if (networkId == id) {
                    partnerUrls.add(networksList.get(i).getBannerImageUrl());
                }
            }
            // The scan stops once as many URLs as ids have been collected. With an empty
            // positionList this holds after the first network, so no URL is added.
            if (partnerUrls.size() == positionList.size()) {
                break;
            }
        }

        Logger2.debug("ActiveNetworks", "PartnerLists" + partnerUrls);
        LogoAdapter adapter = new LogoAdapter(partnerUrls, false);
        partnersView.setAdapter(adapter);
        // A grid needs at least one column, even when no partner matched
        partnersView.setLayoutManager(
                new GridLayoutManager(hostActivity, Math.max(1, Math.min(partnerUrls.size(), 5))));
        partnersView.setVisibility(View.VISIBLE);

        // Both outside touches and cancel requests are turned off, so the dialog stays up until
        // code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Creates a dialog to show activation errors.
     */
    public final Dialog createActivationErrorDialog() {
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.activation_error_dialog);
        if (dialog.getWindow() != null) {
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatTextView titleText = dialog.findViewById(com.evberen.ottsdk.R.id.title);
        AppCompatTextView subtitleText1 = dialog.findViewById(R.id.subtitle1);
        AppCompatTextView subtitleText2 = dialog.findViewById(R.id.subtitle2);
        AppCompatTextView subtitleText3 = dialog.findViewById(R.id.subtitle3);
        AppCompatButton actionButton = dialog.findViewById(R.id.action_okay);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitleText1.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitleText1.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subtitleText2.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subtitleText2.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subtitleText3.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subtitleText3.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                // Its only effect is to cancel the dialog; actionListener is not told.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
        // Focus moves to the button even when dialogArgs is null and the button has no label.
        actionButton.requestFocus();
        return dialog;
    }

    /**
     * Creates a dialog to show activation details and partners.
     */
    public final Dialog createActivationDoneDialog() {
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.activation_done_popup);
        if (dialog.getWindow() != null) {
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatTextView titleText = dialog.findViewById(R.id.title1);
        AppCompatTextView subtitleText1 = dialog.findViewById(R.id.subtitle1);
        AppCompatTextView subtitleText2 = dialog.findViewById(R.id.subtitle2);
        AppCompatTextView subtitleText3 = dialog.findViewById(R.id.subtitle3);
        AppCompatTextView subtitleText4 = dialog.findViewById(R.id.subtitle4);
        AppCompatButton actionButton = dialog.findViewById(R.id.action_done);
        View divider = dialog.findViewById(R.id.line);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitleText1.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitleText1.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subtitleText2.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subtitleText2.setVisibility(View.VISIBLE);
            }
            // The divider is shown whenever dialogArgs exists, whichever subtitle keys it holds.
            divider.setVisibility(View.VISIBLE);
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subtitleText3.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subtitleText3.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_4")) {
                subtitleText4.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_4"));
                subtitleText4.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
            // Focus is requested only when dialogArgs is non-null.
            actionButton.requestFocus();
        }

        RecyclerView partnersView = dialog.findViewById(R.id.subscription_partners_logo);
        List<String> partnerUrls = new ArrayList<>();
        List<Networks> networksList = ApiUtils.getSdk(hostActivity).getApplicationManager().getNetworkList();

        Logger2.debug("NetworkList", "" + networksList.size());
        Logger2.debug("ActiveNetworks", "" + positionList.size());

        // This uses the same matching as the activate-now dialog: banners come in network-list
        // order and the scan stops once the count reaches positionList's size.
        for (int i = 0; i < networksList.size(); i++) {
            for (int id : positionList) {
                if (networksList.get(i).getId() == id) {
                    partnerUrls.add(networksList.get(i).getBannerImageUrl());
                }
            }
            if (partnerUrls.size() == positionList.size()) {
                break;
            }
        }

        Logger2.debug("ActiveNetworks", "PartnerLists   " + partnerUrls);
        LogoAdapter adapter = new LogoAdapter(partnerUrls, true);
        partnersView.setAdapter(adapter);
        // The column count is one more than the number of logos, capped at 5. Zero logos give 1
        // column, 3 logos give 4, and 4 or more give 5.
        partnersView.setLayoutManager(new GridLayoutManager(hostActivity, Math.min(partnerUrls.size() + 1, 5)));
        partnersView.setVisibility(View.VISIBLE);

        return dialog;
    }

    /**
     * Creates a dialog for logout confirmation.
     */
    public final Dialog createLogoutDialog() {
        Activity activity = hostActivity;
        dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_logout_popup);
        if (dialog.getWindow() != null) {
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatImageView dialogImage = dialog.findViewById(R.id.dialog_image);
        dialogImage.setVisibility(View.GONE);
        Resources resources = activity.getResources();

        AppCompatTextView messageText = dialog.findViewById(R.id.dialog_message);
        Button actionButton = dialog.findViewById(R.id.action_okay);
        // The sign-out text is the default label. A dialog_key_action_label entry replaces it.
        actionButton.setText(resources.getString(R.string.action_sign_out));
        Button cancelButton = dialog.findViewById(R.id.action_cancel);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                TextView titleText = dialog.findViewById(R.id.dialog_heading);
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageText.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageText.setVisibility(View.VISIBLE);
            }
            // The click handler is attached only when this key is present. Without it, the button
            // keeps the sign-out label and has no handler set here.
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                // The tag carries the label so the listener can tell the two buttons apart.
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onButtonClick(actionButton, null);
                        }
                        dialog.cancel();
                    }
                });
            }
            // The cancel button is made visible only when a second label is supplied.
            if (dialogArgs.containsKey("dialog_key_action_label2")) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                cancelButton.setTag(dialogArgs.get("dialog_key_action_label2"));
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is notified before the dialog is cancelled, so it runs
                        // while the dialog is still showing.
                        if (actionListener != null) {
                            actionListener.onButtonClick(cancelButton, null);
                        }
                        dialog.cancel();
                    }
                });
            }
        }
        return dialog;
    }
}
