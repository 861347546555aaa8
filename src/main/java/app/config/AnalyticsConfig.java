package app.config;

import java.util.Properties;

/**
 * Static settings of the playback analytics. "server.aggregation.point" in properties is the URL
 * events and heartbeats are sent to.
 */
public class AnalyticsConfig {

    public static Properties properties = new Properties();
    /**
     * While false, HttpHelper logs each request URL.
     */
    public static boolean debug = false;
    public static String analyticsId = "";
    public static String analyticsVersion = "v2";
    public static String deviceOs = "android";

    public static String getAnalyticsId() {
        return analyticsId;
    }
}
