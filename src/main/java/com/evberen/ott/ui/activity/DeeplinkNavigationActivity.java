/*
 * Handles VIEW intents by turning the link's path plus its tag and src query values into a
 * comma-separated deep-link string. When the app has already launched, the string goes straight to
 * NavigationUtils; otherwise SplashActivity is started with it. A missing intent, another action,
 * no data, an empty path or a parse failure leads to the splash screen with no deep link. This
 * activity finishes itself in every case.
 */
package com.evberen.ott.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evberen.ott.OttApplication;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.scope.tvapp.R;

import java.net.URI;
import java.net.URISyntaxException;

public class DeeplinkNavigationActivity extends BaseActivity {

    /**
     * Set while parsing and passed on to SplashActivity or NavigationUtils so they know whether
     * the link carried a tag.
     */
    public boolean userTagMissing = false;
    public boolean liveTvDeeplink = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink_navigation);

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null) {
                try {
                    URI uri = new URI(data.toString());
                    if (uri.getPath() == null || uri.getPath().isEmpty()) {
                        // A link with no path falls back to a plain splash with no deep link.
                        launchSplash(false, "");
                        return;
                    }
                    String usertag = "";
                    String src = "";
                    if (data.getQueryParameterNames().contains("tag")) {
                        // The list's toString is wrapped in brackets, so stripping the first and
                        // last character turns "[abc]" into "abc"; several tag values come through
                        // as "a, b".
                        usertag = data.getQueryParameters("tag").toString().substring(1, data.getQueryParameters("tag").toString().length() - 1);
                    }
                    if (data.getQueryParameterNames().contains("src")) {
                        src = data.getQueryParameters("src").toString().substring(1, data.getQueryParameters("src").toString().length() - 1);
                    }
                    String deepLinkUrl = "";
                    // For path "/movie/12", tag "abc" and src "web" the result is
                    // "movie/12,abc,web"; without a tag it is "movie/12,web", and a missing src
                    // leaves a trailing comma.
                    if (usertag.isEmpty()) {
                        userTagMissing = true;
                        deepLinkUrl = uri.getPath().substring(1) + "," + src;
                    } else {
                        userTagMissing = false;
                        deepLinkUrl = uri.getPath().substring(1) + "," + usertag + "," + src;
                    }

                    // Matches a path of exactly "/livetv" in any letter case.
                    if(uri.getPath().substring(1).equalsIgnoreCase("livetv")){
                        liveTvDeeplink = true;
                    }

                    Logger2.debug("Deeplink_Data", data.toString() + " \n" + uri.getPath() + "  \n" + deepLinkUrl + "\n" + usertag);
                    // A running app opens the link directly; on a cold start the splash screen
                    // carries the URL forward instead.
                    if (OttApplication.instance.appLaunched) {
                        NavigationUtils.openDeepLink(this, deepLinkUrl, userTagMissing,liveTvDeeplink);
                        finish();
                    } else {
                        launchSplash(true, deepLinkUrl);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    launchSplash(false, "");
                }
            } else {
                launchSplash(false, "");
            }
        } else {
            launchSplash(false, "");
        }


    }

    /**
     * The deep-link URL is added only when isDeepLink is true, the live-TV flag only when set,
     * while the user-tag flag is always sent; the activity then finishes so it leaves nothing on
     * the back stack.
     */
    public final void launchSplash(boolean isDeepLink, String deepLinkUrl) {
        Intent intent = new Intent(this, SplashActivity.class);
        if (isDeepLink) {
            intent.putExtra("key_deep_link_url", deepLinkUrl);
        }
        intent.putExtra("key_is_user_tag_missing", userTagMissing);
        if (liveTvDeeplink){
            intent.putExtra("key_live_tv_deeplink", liveTvDeeplink);
        }

        startActivity(intent);
        finish();
    }
}
