/*
 * Dialog button handler for the download button. It opens the store page of another package when
 * the network is up, shows a toast otherwise, and then closes the activity.
 */
package com.evberen.ott.k.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.scope.tvapp.R;

public class DownloadAppDialogListener implements ButtonClickListener {

    public final MainActivity activity;

    public DownloadAppDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Button button, Object object) {
        // The tag is cast to String and compared with the download label, ignoring case. Buttons
        // with any other tag get no action, and the activity stays open.
        String buttonTag = (String) button.getTag();
        if (buttonTag.equalsIgnoreCase(activity.getString(R.string.download_app))) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String packageName = activity.getString(R.string.new_tvapp_package_name);
                try {
                    // A market: URI needs an installed store app to handle it. With none,
                    // ActivityNotFoundException leads to the toast below instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "app is not available in playstore", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
            // Runs whether the store opened, the launch failed or the network was down, so any
            // download click ends the activity.
            activity.finish();
        }
    }

    @Override
    public void onDismiss() {
    }
}
