package com.evberen.ott.ui.fragment.common;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

/**
 * The views and codes of a bottom-template dialog that the form listeners
 * (BottomTemplateRetryListener, BottomTemplateSubmitListener) hand to
 * CustomDialogFragment.fetchFormForButtonAction when a button asks for its form.
 */
public class DialogArgs {
    public CustomDialogFragment fragment;
    public LinearLayout rootView;
    public LinearLayout buttonContainer;
    public LinearLayout titleView;
    public LinearLayout descriptionView;
    public LinearLayout messageView;
    public AppCompatTextView headerView;
    public AppCompatTextView formView;
    public AppCompatTextView primaryAction;
    public LinearLayout secondaryAction;
    public LinearLayout dialogView;
    public AppCompatTextView closeAction;
    public AppCompatImageView templateData;
    public ProgressBar progressView;
    public MediaCatalogManager[] selectedItems;
    public String contentView;
    public AppCompatTextView pageTitle;
    public String pageCode;
    public String navFromPath;
}
