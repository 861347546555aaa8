/*
 * An activity that shows the main layout and holds a private routine that starts the OTT SDK once.
 * initSDK calls OttSDK.init with mobile device and tenant settings only when no SDK instance
 * exists. On success it asks the application manager for the MSISDN from the request header and
 * logs the results.
 */
package com.evberen.ottsdk;

import android.os.Bundle;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.utils.OttLog;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity {

    private void initSDK() {
        // The null check on sInstance stops a second call from initialising the SDK or enabling
        // logging again.
        if (OttSDK.sInstance == null) {
            OttSDK.init(this, Device.MOBILE, TenantBuildType.MOBITEL_BETA, new OttSDK.OttSDKCallback<String>() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    //Called when failed to setup OTT SDK.
                    OttLog.error("On failure", "on failure");
                }

                @Override
                public void onSuccess(String setupResponse) {
                    //Called when successfully setup OTT SDK.
                    OttLog.error("On success", "on success : " + setupResponse);

                    OttSDK.getInstance().getApplicationManager().getMsisdnFromHeader(new AppManager.AppManagerCallback<String>() {
                        @Override
                        public void onSuccess(String msisdnHeader) {
                            // A null MSISDN is skipped without logging.
                            if (msisdnHeader != null) {
                                OttLog.error("mobilenumber", "on success : " + msisdnHeader);
                            }
                        }

                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {

                        }
                    });

                }

                @Override
                public void onProgressChanged(double progress) {

                }
            });
            OttSDK.setLogEnabled(true, this);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main);
    }
}
