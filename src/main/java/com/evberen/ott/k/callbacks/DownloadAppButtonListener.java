/*
 * Click handler for a splash dialog button. When the button's tag matches the download-app string,
 * it opens the store page for the package named in new_tvapp_package_name, or shows a toast when
 * there is no network or no app to handle the store link; the splash activity is then closed.
 */
package com.evberen.ott.k.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.scope.tvapp.R;

public class DownloadAppButtonListener implements ButtonClickListener {
    public final SplashActivity activity;

    public DownloadAppButtonListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        // The tag must be a String, and a null tag throws here; clicks on buttons with any other
        // tag are ignored and leave the activity open.
        if(((String) button.getTag()).equalsIgnoreCase(activity.getString(R.string.download_app))){
            String pkgName = activity.getString(R.string.new_tvapp_package_name);
            if(NetworkUtils.isNetworkAvailable(activity)) {
                try {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + pkgName)));
                } catch (android.content.ActivityNotFoundException ignored) {
                    Toast.makeText(activity, "app is not available in playstore", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(activity, activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
    }

    @Override
    public void onDismiss() {
    }
}
