package com.evberen.ott.ui.fragment.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.model.PlaybackDetails;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.otp.SearchFragment;
import com.evberen.ott.filter.FormDialogCallback;
import com.evberen.ott.filter.FormResultCallback;
import com.evberen.ott.filter.SectionClickListener;
import com.evberen.ott.utils.ApiUtils;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.scope.tvapp.R;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener, RecognitionListener {
    public String tag = CustomDialogFragment.class.getSimpleName();
    public Dialog dialog;
    public AppCompatTextView messageTextView;
    public View contentView;
    public FragmentActivity hostActivity;
    public boolean cancelable=true;
    public ImageView imageView;
    public TextView textView;
    public LinearLayout containerLayout;
    public static HashMap dialogArgs;
    public static ButtonClickListener actionListener;
    public static List<PartnerList> partners;

    public final void fetchFormForButton(final AppCompatButton button, final LinearLayout mainLayout,
                                    final LinearLayout resumeLayout, final LinearLayout radioLayout, final LinearLayout resumeBtnLayout,
                                    final LinearLayout buttonLayout, final AppCompatTextView dialogHeading, final AppCompatTextView message,
                                    final AppCompatTextView buttonTitle, final LinearLayout resumeTextLayout, final LinearLayout cancelBtnLayout,
                                    final AppCompatTextView imageLabel, final AppCompatImageView image, final ProgressBar loaderView,
                                    final Resources resources, final MediaCatalogManager mediaManager, final String formCode,
                                    final LinearLayout.LayoutParams btParams, final ContextThemeWrapper themeWrapper,
                                    final LinearLayout.LayoutParams radioBtParams, final int margin_LR, final int margin_T,
                                    final AppCompatTextView partnerLogo, final String Code)

    {
        // Cache is switched off on RestAdapter before the form request goes out. Nothing in this
        // class turns it back on, so the setting outlives this call.
        RestAdapter.enableCache(false);
        // The first argument is the button's tag, which must be a String or the cast throws
        // ClassCastException. Code is not used for the request here; it only goes to the callback.
        mediaManager.getFormData((String) button.getTag(), formCode, new FormResultCallback(this, dialogHeading, message, resources, btParams, margin_LR, themeWrapper, mainLayout, resumeLayout, radioLayout, resumeBtnLayout, buttonLayout, buttonTitle, image, formCode, radioBtParams, margin_T, loaderView, mediaManager, Code, resumeTextLayout, cancelBtnLayout, imageLabel, partnerLogo));
    }

    public final void fetchFormData(final LinearLayout mainLayout, final LinearLayout formLayout,
                               final AppCompatTextView message, final AppCompatTextView buttonsTitle,
                               final AppCompatTextView helpLineText, final AppCompatImageView image, final ProgressBar loaderView,
                               final Resources resources, final MediaCatalogManager mediaManager, final String formCode,
                               final LinearLayout.LayoutParams btParams, final ContextThemeWrapper themeWrapper,
                               final LinearLayout.LayoutParams radioBtParams, final int margin_LR, final int margin_T,
                               final AppCompatTextView partnerLogo, final String Code) {

        RestAdapter.enableCache(false);

        // Unlike fetchFormForButton, Code is the first argument here, so no button tag is
        // involved.
        mediaManager.getFormData(Code, formCode, new FormDialogCallback(this, image, resources, btParams, margin_LR, themeWrapper, mainLayout, message, buttonsTitle, helpLineText, formCode, radioBtParams, margin_T, loaderView, mediaManager, formLayout, partnerLogo));


    }

    /**
     * The text size is the sp14 dimension in pixels, truncated to an int. The tag carries the
     * caller's value for later lookup, as fetchFormForButton does with getTag.
     */
    public final AppCompatButton createButton(String text, String tag, int id, LinearLayout.LayoutParams params, int btId, ContextThemeWrapper themeWrapper) {

        AppCompatButton button = new AppCompatButton(themeWrapper, null);
        button.setText(text);
        button.setBackgroundResource(btId);
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) hostActivity.getResources().getDimension(R.dimen.sp14));
        button.setId(id);
        button.setAllCaps(false);
        button.setTag(tag);

        // Only the button with id 0 requests focus, so callers give the first button id 0.
        if (id == 0)
            button.requestFocus();

        return button;
    }

    /**
     * margin_LR is used as a background resource id, not a margin. The whole PlaybackDetails is
     * stored as the tag so a click handler can read it back. The id comes from position.
     */
    public final RadioButton createRadioButton(PlaybackDetails playbackDetails, LinearLayout.LayoutParams radioBtParams, int margin_LR, Context context, Resources resources) {

        RadioButton button = new RadioButton(context);
        button.setText(playbackDetails.licenseUrl);
        button.setBackgroundResource(margin_LR);
        button.setLayoutParams(radioBtParams);
        button.setId(playbackDetails.position);
        button.setTag(playbackDetails);
        // The single-argument setTextSize reads this number as sp, whereas createButton passes an
        // explicit pixel unit.
        button.setTextSize((int) resources.getDimension(2131166314));
        button.setTextColor(resources.getColor(R.color.white_50));
        button.setCompoundDrawablePadding((int) resources.getDimension(2131165909));
        // The two state sets are mutually exclusive: disabled buttons get the unchecked colour and
        // enabled ones get white_50.
        button.setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{
                       resources.getColor(R.color.focus_checkbox_unchecked) //disabled
                       , resources.getColor(R.color.white_50)

                }
        ));
        button.setPadding((int) resources.getDimension(R.dimen.dp14), 0, (int) resources.getDimension(R.dimen.dp15), 0);
        // Only the entry at position 0 asks for focus, giving the list a starting point for key
        // navigation.
        if (playbackDetails.position == 0)
            button.requestFocus();

        return button;
    }

    public final AppCompatTextView createTextView(String text, int id, LinearLayout.LayoutParams params, ContextThemeWrapper themeWrapper) {

        AppCompatTextView textView = new AppCompatTextView(themeWrapper, null);
        textView.setText(text);
        textView.setBackground(null);
        textView.setLayoutParams(params);
        textView.setId(id);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setFocusable(false);

        return textView;
    }

    public RelativeLayout resumeLayout;

    /**
     * contentProgress is a decimal string scaled by 100, so "0.42" sets progress to 42. A null
     * value leaves the bar as inflated, and a non-numeric string throws NumberFormatException. The
     * field resumeLayout is overwritten on every call and holds only the latest row.
     */
    public final RelativeLayout createResumeItem(String data, String contentId, String contentProgress, int id, LinearLayout.LayoutParams params) {

        resumeLayout = (RelativeLayout) View.inflate(hostActivity, R.layout.resume_btn, null);
        AppCompatButton resumeBtn = resumeLayout.findViewById(R.id.resumeButton);
        ProgressBar progressBar = resumeLayout.findViewById(R.id.marker_seek);

        resumeBtn.setText(data);
        resumeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) hostActivity.getResources().getDimension(R.dimen.sp14));
        if (contentProgress != null) {
            progressBar.setProgress((int) (Double.parseDouble(contentProgress)*100));

        }

        resumeLayout.setLayoutParams(params);
        resumeLayout.setId(id);
        resumeLayout.setTag(contentId);

        // The row container does not take focus itself. Only the inner button is marked, and for
        // id 0 it is marked selected rather than focused.
        resumeLayout.setFocusable(false);
        if (id == 0)
            resumeBtn.setSelected(true);

        return resumeLayout;
    }

    /**
     * A null loaderView is ignored. false removes the loader from layout rather than just hiding
     * it.
     */
    public final void setProgressVisible(boolean b, ProgressBar loaderView) {

        if (loaderView != null)
            if (b)
                loaderView.setVisibility(View.VISIBLE);
            else
                loaderView.setVisibility(View.GONE);
    }



    /**
     * The message comes from "dialog_key_message", which must be a CharSequence, and is shown only
     * when that key is present. Proceed notifies actionListener and then cancels. Cancel closes
     * the dialog without notifying anyone.
     */
    public final Dialog createLogoutDialog() {

        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_logout_popup);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.findViewById(R.id.dialog_image).setVisibility(View.GONE);

        Resources resources = hostActivity.getResources();

        dialog.findViewById(R.id.popup_top_img).setVisibility(View.VISIBLE);

        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);

        Button proceedButton = (Button) dialog.findViewById(R.id.action_okay);
        proceedButton.setText(resources.getString(R.string.action_sign_out));

        Button cancelButton = (Button) dialog.findViewById(R.id.action_cancel);
        cancelButton.setText(resources.getString(R.string.action_cancel));
        cancelButton.setVisibility(View.VISIBLE);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageView.setVisibility(View.VISIBLE);
            }
        }
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the proceed button and a null second argument.
                if (actionListener != null)
                    actionListener.onButtonClick(proceedButton, null);
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        return dialog;
    }

    /**
     * Both hostActivity and mContext must be MainActivity instances or the casts throw. If the
     * browse fragment is already a SearchFragment, it is reused. Otherwise a new one is built from
     * the "screen_source" and "search_string" arguments.
     */
    public final void navigateToSearch(Activity mContext, String searchString) {
        Logger2.info(tag, ((MainActivity) hostActivity).getBrowseFragment().getClass().getSimpleName());
        Fragment searchFragment = ((MainActivity) hostActivity).getBrowseFragment();
        if (searchFragment instanceof SearchFragment){
            Logger2.info(tag, "navigateToSearchPage");

            if( ((MainActivity) hostActivity).getBrowseFragment() instanceof SearchFragment){
                ((SearchFragment) searchFragment).searchFromVoice(searchString);
                ((SearchFragment) searchFragment).fromVoice = true;

            }
        } else {
            // The menu is matched case-insensitively on target path "search". If no entry matches,
            // selectedMenuIndex keeps its earlier value.
            for (int i = 0; i < (((MainActivity) hostActivity).menuList.size()); i++) {

                if (((MainActivity) hostActivity).menuList.get(i).getTargetPath().equalsIgnoreCase("search")) {
                    ((MainActivity) hostActivity).selectedMenuIndex = i;
                    break;
                }

            }
            ((MainActivity) hostActivity).previousMenuIndex = 0;

            if (((MainActivity) hostActivity).menuList.get(((MainActivity) hostActivity).selectedMenuIndex).getClevertapContentType() != null) {
                ((MainActivity) hostActivity).menuList.get(((MainActivity) hostActivity).selectedMenuIndex).getClevertapContentType();
            }

            ((MainActivity) hostActivity).sliderFragment.setCollapsed(true);
            ((MainActivity) hostActivity).hideCoachMarks();

            SearchFragment search = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("screen_source", "Voice Search");
            bundle.putString("search_string", searchString);
            search.setArguments(bundle);
            FragmentManager mFragmentManager = ((MainActivity) mContext).getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.main_browse_fragment, search, "searchFragmentTag");
            mFragmentTransaction.addToBackStack("search");
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();
        }

        // Reached from both branches, so the dialog always closes after routing the search.
        dismiss();

    }

    /**
     * The package screen opens with a fresh, empty PartnerList and the given package code.
     */
    public void openSubscribePlan(String packageCode) {
        Logger2.debug("brand_name", AppConstants.deviceBrand);
        NavigationUtils.openPackageScreen(hostActivity,
                ScreenType.STATIC_PACKAGE_PAGE,
                ScreenType.SECTION_SCREEN,
                PlanAction.SUBSCRIBE_PLAN,
                118,
                new PartnerList(),
                packageCode);
    }

    /* Start Over/Resume Dialog */
    public final Dialog createStartOverDialog() {

        // dialogArgs must be set before this call, since it is read without a null check. Labels
        // come from PlayerHelper's static fields.
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_player_start_over_popup);
        RelativeLayout headingContainer = dialog.findViewById(R.id.headingContainer);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Resources resources = hostActivity.getResources();

        AppCompatImageView iVThumbnail = (AppCompatImageView) dialog.findViewById(R.id.iVThumbnail);
        AppCompatTextView tvPrograName = dialog.findViewById(R.id.tvPrograName);
        AppCompatTextView tvEpisodeName = (AppCompatTextView) dialog.findViewById(R.id.tvEpisodeName);
        AppCompatTextView tvProgramDetails = (AppCompatTextView) dialog.findViewById(R.id.tvContent);
        Button btResume = (Button) dialog.findViewById(R.id.btResume);
        Button btStartOver = (Button) dialog.findViewById(R.id.btStartOver);
        // Resume holds the initial focus.
        btResume.requestFocus();
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);

        headingContainer.setVisibility(View.VISIBLE);

        Button proceedButton = (Button) dialog.findViewById(R.id.action_proceed);
        tvPrograName.setText(PlayerHelper.liveSubtitle);
        tvEpisodeName.setText(PlayerHelper.contentCode);
        Glide.with(hostActivity).load(ApiUtils.getSdk(hostActivity).getMediaManager().getImageAbsolutePath(PlayerHelper.contentSubtitle)).error(hostActivity.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering)).into(iVThumbnail);
        // A button whose key is absent gets no click handler and does nothing when pressed.
        // Present keys store their value as the tag for the listener.
        if(dialogArgs.containsKey("dialog_key_resume")){
            btResume.setTag(dialogArgs.get("dialog_key_resume"));
            btResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null)
                        actionListener.onButtonClick(btResume, null);
                    dialog.cancel();
                }
            });
        }

        if(dialogArgs.containsKey("dialog_key_startover")){
            btStartOver.setTag(dialogArgs.get("dialog_key_startover"));
            btStartOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null)
                        actionListener.onButtonClick(btStartOver, null);
                    dialog.cancel();
                }
            });
        }

        // Neither an outside touch nor the fragment's cancel path closes this dialog. Only a
        // button press does.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * The spinner shows from creation until getPartnersList answers, either way.
     */
    public final Dialog createPartnerDialog() {

        dialog = new Dialog(hostActivity,R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_partner_popup);
        RelativeLayout headingContainer = dialog.findViewById(R.id.headingContainer);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Resources resources = hostActivity.getResources();

        RecyclerView recyclerView = dialog.findViewById(R.id.operatorRecyclerView);
        AppCompatTextView errorTextView = dialog.findViewById(R.id.errorTitle);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        headingContainer.setVisibility(View.VISIBLE);

        Button proceedButton = (Button) dialog.findViewById(R.id.action_proceed);
        recyclerView.setHasFixedSize(true);


        // Brand stays empty unless the device brand equals one of two names, compared
        // case-insensitively. In that case the device brand itself is sent.
        String brand = "";
        Logger2.debug("brand_name", brand);
        if(AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi")||AppConstants.deviceBrand.equalsIgnoreCase("Redmi")){
            brand = AppConstants.deviceBrand;
        }
        ApiUtils.getSdk(hostActivity).getPaymentManager().getPartnersList(brand, new PaymentManager.PaymentCallback() {
            @Override
            public void onSuccess(Object o) {
                List<PartnerList> list = (List<PartnerList>)o;
                // The result can arrive after the fragment is detached. Returning early keeps the
                // callback from touching the dialog's views then.
                if(!isAdded())
                    return;

                if(list!=null){
                    progressBar.setVisibility(View.GONE);
                        partners = new ArrayList<>();
                        // partners is static, so it holds the latest list for every instance of
                        // this class, replacing any earlier one.
                        partners = list;
                        // Columns follow the list size: 1 partner gives 1 column, 2 give 2, and 3
                        // or more give 3. An empty list falls through to 2.
                        int spanCount = 2;
                        if (partners.size() > 2) {
                            spanCount = 3;
                        } else if (partners.size() == 1) {
                            spanCount = 1;
                        }
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, spanCount);
                        recyclerView.setLayoutManager(gridLayoutManager);

                        PartnerAdapter mAdapter = new PartnerAdapter(partners);

                        // With an empty list no adapter is attached and no error text is shown, so
                        // the grid is simply blank.
                        if(partners.size()> 0){
                            if (recyclerView != null) {
                                recyclerView.setAdapter(mAdapter);
                            }
                        }
                        String param = "";
                        // A missing "nav_from_path" passes an empty string to
                        // SectionClickListener.
                        if (dialogArgs != null && dialogArgs.containsKey("nav_from_path"))
                            param = dialogArgs.get("nav_from_path").toString();



                        // The proceed button only gets a click handler when this key is present.
                        // The key's value becomes its tag.
                        if (dialogArgs.containsKey("dialog_key_action_partner_proceed")) {
                            proceedButton.setTag(dialogArgs.get("dialog_key_action_partner_proceed"));
                            proceedButton.setOnClickListener(new SectionClickListener(this, mAdapter, param));
                        }
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if(!isAdded())
                    return;

                progressBar.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
                // The error view's text is replaced only when a message exists; otherwise the
                // layout's own text stays. The heading is hidden on failure but not for a null
                // list.
                if(error!=null && error.getMessage()!=null) {
                    errorTextView.setText(error.getMessage());
                }
                headingContainer.setVisibility(View.GONE);
            }
        });

        return dialog;

    }

    public final Dialog createConcurrentStreamDialog() {
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_for_concurrent_stream);
        dialog.setContentView(R.layout.dialog_message_popup_concurrent_stream);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        AppCompatImageView image = dialog.findViewById(R.id.dialog_image);
        image.setVisibility(View.GONE);

        AppCompatTextView dialog_heading = dialog.findViewById(R.id.dialog_heading);
        AppCompatTextView dialog_message = dialog.findViewById(R.id.dialog_message);
        Button proceedButton = dialog.findViewById(R.id.action_okay);
        Button cancelButton = dialog.findViewById(R.id.action_cancel);
        // All three buttons and the text views come from the concurrent-stream layout. The image
        // is always hidden.
        Button btActionButton = dialog.findViewById(R.id.action_extra_button);

        // The key's presence alone makes the dialog stay open after a button press; its value is
        // ignored. The field starts true and is only ever set to false here, so later dialogs
        // built by this same instance also stay open.
        if (dialogArgs != null &&
                dialogArgs.containsKey("dialog_key_is_default_cancelable"))
            cancelable = false;

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                dialog_heading.setVisibility(View.VISIBLE);

                dialog_heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
            }

            if (dialogArgs.containsKey("dialog_key_message")) {
                dialog_message.setVisibility(View.VISIBLE);

                dialog_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
            }

            // Each button is shown and wired only when its label key exists. The label doubles as
            // the tag, so the listener can tell which button was pressed by its tag.
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                proceedButton.setVisibility(View.VISIBLE);
                proceedButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                proceedButton.setTag(dialogArgs.get("dialog_key_action_label"));
                proceedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onButtonClick(proceedButton,null);
                        if(cancelable)dialog.cancel();
                    }
                });
            }

            if (dialogArgs.containsKey("dialog_key_action_label2")) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                cancelButton.setTag(dialogArgs.get("dialog_key_action_label2"));
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onButtonClick(cancelButton,null);
                        if(cancelable)dialog.cancel();
                    }
                });
            } else {
                cancelButton.setVisibility(View.GONE);
            }

            if (dialogArgs.containsKey("dialog_key_action_label3")) {
                btActionButton.setVisibility(View.VISIBLE);
                btActionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                btActionButton.setTag(dialogArgs.get("dialog_key_action_label3"));
                btActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onButtonClick(btActionButton,null);
                        if(cancelable)dialog.cancel();
                    }
                });
            }

        }
        return dialog;
    }

}
