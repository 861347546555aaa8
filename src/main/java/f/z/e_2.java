package f.z;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers: the expiry date as shown to the user and the name of the current network
 * type.
 */
public class e_2 {

    /** The expiry date (milliseconds since the epoch) as "dd MMM yyyy"; empty when there is none. */
    public static String formatExpiryDate(Long expiryDate) {
        if (expiryDate == null) {
            return "";
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(expiryDate));
    }

    /** The type name of the active network ("WIFI", "MOBILE", "ETHERNET", ...); empty when offline. */
    public static String activeNetworkTypeName(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "";
        }
        return networkInfo.getTypeName();
    }
}
