package com.evberen.ott.tv.fragments.dialogs;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.filter.DetailsPageDialogFragment;

/**
 * The error form of the details popup: a full-screen dialog that shows only the message of a
 * content page that could not be loaded.
 */
public class ErrorDialogFragment extends DetailsPageDialogFragment {

    public static ErrorDialogFragment newInstance(DialogType dialogType, String errorMessage, boolean fromDeeplink,
                                                  boolean fromOverlay) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.dialogType = dialogType;
        fragment.errorMessage = errorMessage;
        fragment.fromDeeplink = fromDeeplink;
        fragment.fromOverlay = fromOverlay;
        return fragment;
    }
}
