/*
 * Shows a web page in a frameless dialog whose size comes from dimension resources. The URL comes
 * from the "url" argument read in onCreate. onCreateView sets up a JavaScript-enabled WebView with
 * WebPageClient, which shows the progress bar while a page loads and hides it when the page
 * finishes. A load error or a missing URL makes the fragment back out through the activity.
 */
package com.evberen.ott.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.scope.tvapp.R;

public class WebViewFragment extends DialogFragment {
    public FragmentActivity activity;
    public String url;
    public WebView webView;
    public ProgressBar progressBar;

    public WebViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments or a url entry, url stays null and onCreateView backs out.
        if (args != null && args.containsKey("url")) {
            url = getArguments().getString("url");
        }
        // Set style
        int style = DialogFragment.STYLE_NO_FRAME;
        // setStyle must run before the dialog is created, so it sits in onCreate; STYLE_NO_FRAME
        // with a Holo light theme drops the dialog frame.
        int theme = android.R.style.Theme_Holo_Light;
        setStyle(style, theme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // A missing URL shows a toast and calls onBackPressed, yet the view is still built and
        // returned; the null check below skips loading.
        if(url == null){
            Toast toast = Toast.makeText(activity, "No Url to load", Toast.LENGTH_LONG);
            toast.show();
            activity.onBackPressed();
        }
        progressBar  = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebPageClient(activity));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        if(url != null) webView.loadUrl(url);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set the width and height of the dialog
        int width = getResources().getDimensionPixelSize(R.dimen.d2);
        int height = getResources().getDimensionPixelSize(R.dimen.d6);
        getDialog().getWindow().setLayout(width, height);
    }

    public class WebPageClient extends WebViewClient {
        public WebPageClient(Context context){

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The isAdded checks stop page callbacks that arrive after the fragment is detached
            // from touching the progress bar.
            if (isAdded())
                progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (isAdded())
                progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any reported load error backs out through the activity.
            activity.onBackPressed();
        }
    }

}
