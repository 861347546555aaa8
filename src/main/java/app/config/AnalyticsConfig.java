package app.config;

import java.util.Properties;

/**
 * Static settings of the playback analytics. "server.aggregation.point" in properties is the URL
 * events and heartbeats are sent to.
 */
public class AnalyticsConfig {

    public static Properties properties = new Properties();

    static {
        // The aggregation point and the heartbeat interval (seconds) may be given as system
        // properties; the local backend sets ott.analytics.url when it starts.
        if (System.getProperty("ott.analytics.url") != null) {
            properties.setProperty("server.aggregation.point", System.getProperty("ott.analytics.url"));
        }
        if (System.getProperty("ott.analytics.interval") != null) {
            properties.setProperty("heartbeat.interval", System.getProperty("ott.analytics.interval"));
        }
    }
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
