/*
 * Wraps HttpURLConnection for the analytics transport. getRequest and postRequest return a
 * Response with status and body, and fetchText returns only the body. buildQuery and toJson turn a
 * parameter map into a form-encoded string or a JSON object string. Each request sets a 5-second
 * read timeout, reads the body line by line and returns null or an empty string instead of
 * throwing. release closes the streams and disconnects. The static callback is shared state that
 * FetchTask sets and then reads when a fetch completes.
 */
package app.analytics.transport;

import android.util.Log;
import app.config.AnalyticsConfig;
import app.playback.ResultCallback;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.logging.Logger;

import org.json.JSONObject;

public abstract class HttpHelper {
    /**
     * Only one callback exists at a time; FetchTask overwrites it and calls it from onPostExecute.
     */
    public static ResultCallback callback;
    private static final Logger logger;

    static {
        logger = Logger.getLogger(HttpHelper.class.getSimpleName());
    }


    /**
     * Joins the entries as key=value pairs separated by &, in the map's iteration order, with both
     * sides URL-encoded as UTF-8; for example {a=1, b=x y} gives a=1&b=x+y, and an empty map gives
     * an empty string.
     */
    public static String buildQuery(final Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder buffer = new StringBuilder();
        boolean isFirstKey = true;
        
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirstKey) {
                isFirstKey = false;
            } else {
                buffer.append("&");
            }
            buffer.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            buffer.append("=");
            buffer.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return buffer.toString();
    }

    /**
     * Returns a GetResponse with the status and body, or null if anything throws, including a URL
     * whose connection is not HTTP and so fails the cast.
     */
    public static Response getRequest(final String url) {
        BufferedReader reader = null;
        URLConnection urlConnection = null;
        try {
           if(!AnalyticsConfig.debug)
           Log.e("TAG","Trying to connect to Heart beat:"+url);
           
            urlConnection = new URL(url).openConnection();
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            urlConnection.setRequestProperty("Accept", "text/plain");
            urlConnection.setRequestProperty("User-Agent", "Example-Analyics-Plugin");
            urlConnection.setReadTimeout(5 * 1000);
           
            // Reading the status sends the request; getInputStream then throws for statuses of 400
            // or more, so those responses end up as null rather than as a GetResponse.
            final int responseCode  = ((HttpURLConnection)urlConnection).getResponseCode();
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            // Lines are appended without their line breaks, so a multi-line body comes back joined
            // into one line.
            while ((line=reader.readLine()) != null) {
                buffer.append(line);
            }
           
            return new GetResponse(responseCode,buffer);

        } catch (Throwable ex) {
            // Because Throwable is caught, callers get null for every failure and no detail of the
            // cause.
            return null;
        } finally {
            release(urlConnection, reader);
        }
    }

    /**
     * Sends eventOptions as a form-encoded POST body and returns a PostResponse, or null on any
     * failure; error statuses behave as in getRequest.
     */
    public static Response postRequest(final String url,Map<String, String> eventOptions) {
        
            
        BufferedReader reader = null ;
        BufferedWriter writer = null;
        URLConnection urlConnection = null;
        try {
            final String post = buildQuery(eventOptions);
          if(!AnalyticsConfig.debug)
            Log.e("TAG","Event trigger:"+url+post);
            urlConnection = new URL(url).openConnection();
            ((HttpURLConnection)urlConnection).setRequestMethod("POST");
            urlConnection.setRequestProperty ( "Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            urlConnection.setRequestProperty("Accept", "text/plain");
            urlConnection.setRequestProperty("User-Agent", "Example-Analyics-Plugin");
            urlConnection.setRequestProperty("Content-Language", "en-US");
            urlConnection.setRequestProperty ( "Content-Length", ""+Integer.toString(post.getBytes().length));
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setUseCaches (false);
            urlConnection.setDoInput(true);
            // setDoOutput must be set before getOutputStream, and all headers must be set before
            // the body is opened.
            urlConnection.setDoOutput(true);

           
            OutputStream outputStream = urlConnection.getOutputStream();
            writer = new BufferedWriter(
                    new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(buildQuery(eventOptions));
            writer.flush();
            // The writer is closed here so the body is complete before getResponseCode; the later
            // close in release has no effect.
            writer.close();
            outputStream.close();
            final int responseCode  = ((HttpURLConnection)urlConnection).getResponseCode();
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line=reader.readLine()) != null) {
                buffer.append(line);
            }
           
            return new PostResponse(responseCode,buffer);

            
        } catch (Throwable ex) {
            return null;
        } finally {
            release(urlConnection, reader, writer);
        }
    }

    /**
     * Like getRequest, but drops the status code and returns only the body text, or an empty
     * string on any failure, which FetchTask reports as "error".
     */
    public static String fetchText(String url) {
        BufferedReader reader = null;
        URLConnection urlConnection = null;
        try {
           
            urlConnection = new URL(url).openConnection();
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            urlConnection.setRequestProperty("Accept", "text/plain");
            urlConnection.setRequestProperty("User-Agent", "Example-Analyics-Plugin");
            urlConnection.setReadTimeout(5 * 1000);
            ((HttpURLConnection)urlConnection).getResponseCode();
            // A status of 400 or more makes getInputStream throw, so the result is an empty
            // string.
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line=reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();

        } catch (Throwable ex) {
            return "";
        } finally {
            release(urlConnection, reader);
        }
    }

    /**
     * Closes each non-null stream and ignores close errors so one failure does not stop the rest,
     * then disconnects if the connection is HTTP; the instanceof test also skips a null
     * connection.
     */
    private static void release(URLConnection urlConnection, Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (urlConnection instanceof HttpURLConnection) {
            ((HttpURLConnection) urlConnection).disconnect();
        }
    }
    
    /**
     * Serializes the map as a flat JSON object of strings, for example {"a":"1"}; HeartbeatTask
     * URL-encodes the result into its query.
     */
    public static String toJson(final Map<String,String> eventOptions) {
        
        JSONObject jsonObject = new JSONObject(eventOptions);
        return jsonObject.toString();
    
}
}
