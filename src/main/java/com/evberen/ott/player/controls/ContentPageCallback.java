/*
 * Receives a content page from the media catalog and applies it to the bound fragment on the UI
 * thread. It stores the page, wires the item listeners, builds the adapter and passes the page's
 * recorded flag to the forward listener.
 */
package com.evberen.ott.player.controls;

import android.annotation.SuppressLint;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;

/*
 * Content page callback
 * */
public class ContentPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final FragmentBinding owner;

    public ContentPageCallback(FragmentBinding owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("ShowToast")
    public void onSuccess(Object response) {
        ContentPage page = (ContentPage)(response);
        // The page is posted to the UI thread only while the fragment is added and has an
        // activity; otherwise it is dropped.
        if(owner.fragment.isAdded() && owner.fragment.activity !=null)
            owner.fragment.activity.runOnUiThread(()->handlePage(page));
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        owner.fragment.isAdded();
    }

    public void handlePage(ContentPage page){
        owner.fragment.pageContent = page;
        // The click listener is set before initAdapter and the selection listener after it. A null
        // page still goes through this setup, leaving pageContent null.
        owner.fragment.setOnItemViewClickedListener(owner.fragment.cardClickListener);
        owner.fragment.initAdapter();
        owner.fragment.setOnItemViewSelectedListener(owner.fragment.playerListener);
        if(page!=null){
            PageInfo pageInfo = page.getPageInfo();
            if(pageInfo != null){
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if(attributes!=null){
                    String isRecorded = attributes.getIsRecorded();
                    // When the attribute is missing, isRecorded keeps its earlier value and the
                    // forward listener is not called. Otherwise the listener gets true for "true"
                    // in any case and false for any other text.
                    if (isRecorded != null) {
                        owner.fragment.isRecorded = isRecorded.equalsIgnoreCase("true");
                        owner.fragment.forwardListener.onForwardEnableChanged((owner.fragment.isRecorded));
                    }
                }
            }
        }
    }
}
