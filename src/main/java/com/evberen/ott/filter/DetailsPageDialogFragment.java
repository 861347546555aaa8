/*
 * Three factories fill plain fields rather than fragment arguments, and onCreateView chooses its
 * path from them. An error message wins over everything. A page given up front is bound at once.
 * Otherwise the page at targetPath is requested with the selected content filter while the
 * progress bar shows. bindContentPage walks the page down to its text elements and fills the
 * matching views, and cancelling may hand control back to MainActivity.
 */
package com.evberen.ott.filter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

/**
 * Full-screen details popup of one content page. It is built from a page that is already loaded,
 * from a target path whose page it loads itself (ContentPageLoadCallback reports back), or as an
 * error popup that only shows a message.
 */
public class DetailsPageDialogFragment extends DialogFragment {
    public DialogType dialogType;
    public String targetPath;
    public ContentPage contentPage;
    /**
     * Set only by newErrorInstance; the other factories leave it false.
     */
    public boolean fromDeeplink;
    public boolean fromOverlay;
    /**
     * Set by the target factories. The error factory leaves it 0 and trackingParams null.
     */
    public int position;
    public HashMap<String, String> trackingParams;
    /**
     * When this is non-null, onCreateView shows the error layout instead of any page.
     */
    public String errorMessage;

    public ProgressBar progressBar;
    public View errorLayout;
    public ImageView contentNotFoundImage;
    public TextView errorTitle;
    public ImageView backgroundImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descriptionView;
    public TextView castTitleView;
    public TextView castView;

    /**
     * Builds the fragment as newInstanceFromTarget does, then sets contentPage. onCreateView then
     * binds this page and makes no request, and targetPath is still kept.
     */
    public static DetailsPageDialogFragment newInstance(DialogType dialogType, String targetPath, ContentPage contentPage,
                                                        boolean fromOverlay, int position, HashMap<String, String> trackingParams) {
        DetailsPageDialogFragment fragment = newInstanceFromTarget(dialogType, targetPath, fromOverlay, position, trackingParams);
        fragment.contentPage = contentPage;
        return fragment;
    }

    public static DetailsPageDialogFragment newInstanceFromTarget(DialogType dialogType, String targetPath, boolean fromOverlay,
                                                                  int position, HashMap<String, String> trackingParams) {
        DetailsPageDialogFragment fragment = new DetailsPageDialogFragment();
        fragment.dialogType = dialogType;
        fragment.targetPath = targetPath;
        fragment.fromOverlay = fromOverlay;
        fragment.position = position;
        fragment.trackingParams = trackingParams;
        return fragment;
    }

    /**
     * Leaves targetPath, contentPage, position and trackingParams unset, so only the message
     * drives the view.
     */
    public static DetailsPageDialogFragment newErrorInstance(DialogType dialogType, String errorMessage, boolean fromDeeplink,
                                                             boolean fromOverlay) {
        DetailsPageDialogFragment fragment = new DetailsPageDialogFragment();
        fragment.dialogType = dialogType;
        fragment.errorMessage = errorMessage;
        fragment.fromDeeplink = fromDeeplink;
        fragment.fromOverlay = fromOverlay;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the full-screen style to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.style_custom_dialog_full_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner_details, container, false);
        // All views are looked up before the branches below, since both the error path and
        // bindContentPage write to them.
        progressBar = view.findViewById(R.id.progressBar);
        errorLayout = view.findViewById(R.id.empty_layout);
        contentNotFoundImage = view.findViewById(R.id.empty_image_view);
        errorTitle = view.findViewById(R.id.empty_title);
        backgroundImage = view.findViewById(R.id.iVLiveContentLogo);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_sub_title);
        descriptionView = view.findViewById(R.id.tv_desc);
        castTitleView = view.findViewById(R.id.tv_cast_crew_title);
        castView = view.findViewById(R.id.tv_cast_crew_desc);

        if (errorMessage != null) {
            // The error popup shows only the message.
            errorLayout.setVisibility(View.VISIBLE);
            errorTitle.setText(errorMessage);
            errorTitle.setVisibility(View.VISIBLE);
        } else if (contentPage != null) {
            bindContentPage(contentPage);
        } else {
            // The spinner is shown before the request is made. The callback receives this fragment
            // so it can report the loaded page back.
            progressBar.setVisibility(View.VISIBLE);
            ApiUtils.getPageContent(getActivity(), targetPath, NavigationUtils.getSelectedContentFilter(getActivity()),
                    new ContentPageLoadCallback(this));
        }
        return view;
    }

    /**
     * Closing the popup on a MainActivity that has no home of its own behind it (a deeplink's
     * popup) goes back through comeBackFromDetailsPageDialog with detailsDialogPending set (not
     * as a deeplink, which would open the content), so the home is built whether or not the
     * profile refresh succeeds.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A null sliderFragment is the test for no home behind the popup. When one is present,
        // cancelling only closes the dialog.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).sliderFragment == null) {
            MainActivity activity = (MainActivity) getActivity();
            // The flag must be set before comeBackFromDetailsPageDialog runs. contentPage is
            // passed as it is and is null for an error popup.
            activity.detailsDialogPending = true;
            activity.comeBackFromDetailsPageDialog(false, contentPage, fromOverlay);
        }
    }

    /**
     * Shows the page's content pane: the background image of the first one and the title,
     * subtitle, description and cast texts of its content rows.
     */
    public void bindContentPage(ContentPage page) {
        // Hiding the error layout first matters when a page is bound after a load rather than at
        // creation.
        errorLayout.setVisibility(View.GONE);
        for (PageData pageData : page.getPageData()) {
            // Pane type is matched ignoring case. Panes of another type or without content are
            // skipped, so the first content pane that has content is the one shown.
            if (!"content".equalsIgnoreCase(pageData.getPaneType()) || pageData.getContent() == null) {
                continue;
            }
            Content content = pageData.getContent();
            // The getActivity() check guards the SDK lookup, and a detached fragment leaves the
            // background hidden. The SDK media manager turns the image name into an absolute path.
            if (content.getBackgroundImage() != null && getActivity() != null) {
                Glide.with(this)
                        .load(ApiUtils.getSdk(getActivity()).getMediaManager().getImageAbsolutePath(content.getBackgroundImage()))
                        .into(backgroundImage);
                backgroundImage.setVisibility(View.VISIBLE);
            }
            // A content pane without rows ends the walk. Later panes are not tried, and at most
            // the background has been set.
            if (content.getDataRows() == null) {
                break;
            }
            for (Content.DataRow dataRow : content.getDataRows()) {
                // Row type is matched ignoring case, and rows without elements are skipped.
                if (!"content".equalsIgnoreCase(dataRow.getRowDataType()) || dataRow.getElements() == null) {
                    continue;
                }
                for (Content.Elements element : dataRow.getElements()) {
                    // The element type must be exactly "text", while the subtype below is compared
                    // ignoring case. For example, a text element with subtype "Title" fills
                    // titleView.
                    if (!"text".equals(element.getElementType()) || element.getElementSubtype() == null) {
                        continue;
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("title")) {
                        showText(titleView, element.getData());
                    } else if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                        showText(subtitleView, element.getData());
                    } else if (element.getElementSubtype().equalsIgnoreCase("description")) {
                        showText(descriptionView, element.getData());
                    } else if (element.getElementSubtype().equalsIgnoreCase("cast")) {
                        // Cast is the only subtype with a separate heading view, and it is shown
                        // together with the text.
                        castTitleView.setVisibility(View.VISIBLE);
                        showText(castView, element.getData());
                    }
                }
            }
            // Only the first content pane is bound. If a subtype appears twice in it, the later
            // element's text overwrites the earlier one.
            break;
        }
    }

    /**
     * Each text view filled here is also made visible. A view that no element matches keeps the
     * visibility it has in the layout.
     */
    public final void showText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }
}
