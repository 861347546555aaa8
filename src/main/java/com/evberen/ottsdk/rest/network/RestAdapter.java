/*
 * Builds and keeps the Retrofit clients the SDK uses, one per backend base URL, each on a fresh
 * OkHttp client whose network interceptor adds session-id, tenant-code and box-id headers read
 * from PreferenceManager, plus an optional True-Client-IP. One instance comes from getInstance,
 * and setPreferenceManager must be called before any client is built, because building one reads
 * it. Clients sit in static fields and are built lazily, so base URLs and header values are
 * captured at first use; resetClient clears most of them so the next getter rebuilds with current
 * preferences. An optional two-minute response cache applies only to clients built after
 * enableCache(true).
 */
package com.evberen.ottsdk.rest.network;

import android.content.Context;

import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.utils.OttLog;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class RestAdapter {
    public static final String TAG = RestAdapter.class.getSimpleName();
    /**
     * Read once at class load, before the static block builds retrofit from it, so a later system
     * property change has no effect on that client.
     */
    public static String OTT_BASE_URL = System.getProperty("ott.base.url", "https://api.ott-platform.example");
    public static final long TIMEOUT_DURATION = 60;
    /**
     * Checked only inside getHttpClient, so changing it affects clients built afterwards, not ones
     * already cached.
     */
    public static boolean enableCache = false;
    public PreferenceManager preferenceManager;
    /**
     * Built in the static block with no custom OkHttp client, so its requests carry none of the
     * session headers and use Retrofit's default client settings.
     */
    public static Retrofit retrofit;
    public static Retrofit ottRetrofit;
    public static Retrofit ottPaymentRetrofit;
    public static Retrofit ottOTPRetrofit;
    public static Retrofit ottSearchRetrofit;
    public static Retrofit ottTVGuideRetrofit;
    public static Retrofit ottLocationRetrofit;
    public OkHttpClient okClient;

    /**
     * Read by the interceptor on every request, not captured at build time, so setTrueClientIP
     * takes effect on clients that already exist.
     */
    public String mTrueClientIP = "";

    /**
     * volatile so the double-checked locking in getInstance never sees a partly constructed
     * instance.
     */
    public static volatile RestAdapter instance = null;
    public static Context mContext;

    public static void enableCache(boolean flag){
        enableCache = flag;
    }

    public static RestAdapter getInstance(Context context) {
        // Overwritten on every call, even when the instance already exists, so provideCache uses
        // whichever context was passed last.
        mContext = context;
        if (instance == null) {
            synchronized (RestAdapter.class) {
                if (instance == null) {
                    instance = new RestAdapter();
                }
            }
        }
        // Return the instance
        return instance;
    }

    /**
     * The headers map is fixed when the client is built, so a new session id reaches requests only
     * after the client is rebuilt.
     */
    private Interceptor getInterceptor(HashMap<String, String> headers) {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                Request.Builder builder = request.newBuilder();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // addHeader appends rather than replaces, so a header the request already has
                    // is sent a second time with this value.
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
                if (mTrueClientIP != null && mTrueClientIP.length() > 0) {
                    OttLog.error(TAG, "sending trueclient ip " + mTrueClientIP);
                    // header() replaces any existing True-Client-IP instead of adding a second
                    // one.
                    builder.header("True-Client-IP", mTrueClientIP);
                }
                request = builder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Used as a network interceptor, so it rewrites the server's response before OkHttp's cache
     * sees it; 2 minutes becomes "max-age=120", letting cached responses be reused for that long.
     */
    public static Interceptor provideCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());

                // re-write response header to force use of cache
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(2, TimeUnit.MINUTES)
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

    private static Cache sharedCache;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes on disk under "http-cache". Any failure, including a
     * null context, is swallowed and null is returned, so the client is then built with no cache.
     * Clients built for the same cache directory share one Cache.
     */
    public static synchronized Cache provideCache() {
        Cache cache = null;
        try {
            File directory = new File(mContext.getCacheDir(), "http-cache");
            // Comparing directories means a context whose cache dir differs gets a new Cache
            // rather than the stored one.
            if (sharedCache != null && sharedCache.directory().equals(directory)) {
                return sharedCache;
            }
            cache = new Cache(directory,
                    10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
        }
        // After a failure sharedCache becomes null, so the next call tries again to create the
        // cache.
        sharedCache = cache;
        return cache;
    }

    /**
     * Cancels only calls on okClient, which holds the client built most recently; calls on
     * earlier-built clients are not cancelled.
     */
    public void cancelAll() {
        if (okClient != null) {
            okClient.dispatcher().cancelAll();
        }
    }

    /**
     * Builds a new OkHttpClient on every call and stores it in okClient; each Retrofit getter
     * calls it once when it first builds its client.
     */
    public OkHttpClient getHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE means the logging interceptor writes nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        HashMap<String, String> headers = new HashMap<>();
        // session-id and tenant-code are added only when set, while box-id is always put.
        if (preferenceManager.getSessionId() != null) {
            headers.put("session-id", preferenceManager.getSessionId());
            OttLog.error(TAG, "Request header session id : set");
        }
        if (preferenceManager.getTenantCode() != null) {
            headers.put("tenant-code", preferenceManager.getTenantCode());
        }
        headers.put("box-id", preferenceManager.getDeviceUniqueId());
        // The cached variant adds the response-rewriting interceptor and the shared disk cache;
        // otherwise the two builders are the same.
        if (enableCache)
            okClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addNetworkInterceptor(provideCacheInterceptor())
                    .addInterceptor(httpLoggingInterceptor)
                    .cache(provideCache())
                    .build();
        else
            okClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(getInterceptor(headers))
                    .connectTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_DURATION, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

        return okClient;
    }

    /**
     * Base URL precedence: the payment gateway URL if it is non-blank, else the api URL, else the
     * empty string.
     */
    public Retrofit getPaymentClient() {
        if (ottPaymentRetrofit == null) {
            String baseUrl = "";
            // The trim check means a gateway URL of "  " counts as missing, so the api URL is used
            // instead.
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getPaymentGateWayUrl() != null
                    && preferenceManager.getAppInitialData().getPaymentGateWayUrl().trim().length() > 0) {
                baseUrl = preferenceManager.getAppInitialData().getPaymentGateWayUrl();
            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getApi() != null) {
                baseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + baseUrl);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottPaymentRetrofit = builder.build();
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }
        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : " + " using previous headers");
            }
        }
        return ottPaymentRetrofit;
    }

    /**
     * Same precedence as getPaymentClient, with the OTP URL in place of the payment gateway URL.
     */
    public Retrofit getOTPClient() {
        if (ottOTPRetrofit == null) {
            String baseUrl = "";
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getOtpURL() != null
                    && preferenceManager.getAppInitialData().getOtpURL().trim().length() > 0) {
                baseUrl = preferenceManager.getAppInitialData().getOtpURL();
            } else if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getApi() != null) {
                baseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + baseUrl);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottOTPRetrofit = builder.build();
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }
        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : " + " using previous headers");
            }
        }
        return ottOTPRetrofit;
    }

    /**
     * Uses only the api URL from AppInitialData; createAPI goes through here, so every service it
     * makes shares this client and its captured headers.
     */
    public Retrofit getApiClient() {
        if (ottRetrofit == null) {
            String baseUrl = "";
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getApi() != null) {
                baseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + baseUrl);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottRetrofit = builder.build();
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }
        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : " + " using previous headers");
            }
        }
        return ottRetrofit;
    }

    /**
     * Returns the cached client without building it, so this is null until getApiClient has run,
     * and again after resetClient.
     */
    public Retrofit getOttClient() {
        return ottRetrofit;
    }

    /**
     * Same api URL as getApiClient but a separate Retrofit and OkHttp client, so its headers are
     * captured at its own first build.
     */
    public Retrofit getSearchClient() {
        if (ottSearchRetrofit == null) {
            String baseUrl = "";
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getApi() != null) {
                baseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getSearchClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getSearchClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getSearchClient - baseurl :  " + baseUrl);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottSearchRetrofit = builder.build();
        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }
        }
        return ottSearchRetrofit;
    }

    /**
     * Also built on the api URL; unlike the other getters it logs nothing when the cached client
     * is reused.
     */
    public Retrofit getLocationClient() {
        if (ottLocationRetrofit == null) {
            String baseUrl = "";
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getApi() != null) {
                baseUrl = preferenceManager.getAppInitialData().getApi();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getLocationClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getLocationClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getLocationClient - baseurl :  " + baseUrl);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottLocationRetrofit = builder.build();

        }
        return ottLocationRetrofit;
    }

    /**
     * Uses the TV guide URL with no fallback to the api URL, so tvguideURL stays empty when
     * AppInitialData has none.
     */
    public Retrofit getTvGuideClient() {
        if (ottTVGuideRetrofit == null) {
            String tvguideURL = "";
            if (preferenceManager != null && preferenceManager.getAppInitialData() != null &&
                    preferenceManager.getAppInitialData().getTvguide() != null) {
                tvguideURL = preferenceManager.getAppInitialData().getTvguide();
            }
            if (preferenceManager == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager null");
            }
            if (preferenceManager.getAppInitialData() == null) {
                OttLog.error(TAG, "getAPIClient - preferencemanager Appinitial data is null");
            }
            OttLog.error(TAG, "getAPIClient - baseurl :  " + tvguideURL);

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(tvguideURL);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottTVGuideRetrofit = builder.build();
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : set");
            }
        } else {
            if (preferenceManager.getSessionId() != null) {
                OttLog.error(TAG, "Request header session id : " + " using previous headers");
            }
        }
        return ottTVGuideRetrofit;
    }

    /**
     * Returns the cached TV guide client without building it, so it is null until getTvGuideClient
     * has run.
     */
    public Retrofit getOttTVGuideClient() {
        return ottTVGuideRetrofit;
    }

    public static Retrofit ottHeaderRetrofit;

    /**
     * Built on OTT_BASE_URL rather than AppInitialData, and resetClient does not clear it, so it
     * keeps the headers captured at its first build.
     */
    public Retrofit getHeaderClient() {
        if (ottHeaderRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(OTT_BASE_URL);
            builder.client(getHttpClient());
            builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
            ottHeaderRetrofit = builder.build();
        }
        return ottHeaderRetrofit;
    }

    /**
     * Returns the client made in the static block, which exists as soon as the class is loaded.
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The one factory for Retrofit services: the service is built on the api client, so it uses
     * the AppInitialData api URL and the current session headers.
     */
    public static <T> T createAPI(Context context, Class<T> service) {
        // getInstance also replaces the stored context, so calling this changes the context that
        // provideCache uses.
        return getInstance(context).getApiClient().create(service);
    }

    public void setPreferenceManager(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * Serialises the JSONObject to text and parses it with Gson; a parse failure prints the stack
     * trace and returns null, and callers must cast the Object result.
     */
    public <T> Object getDataFromJSONObject(JSONObject jsonObject, Class<T> dataModel) {
        try {
            return new Gson().fromJson(jsonObject.toString(), dataModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // Runs once at class load, before any instance or preferences exist, which is why this
        // client has no OkHttp client or headers.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(OTT_BASE_URL);

        builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(), "factory == null"));
        retrofit = builder.build();
    }

    /**
     * Leaves ottHeaderRetrofit, retrofit and okClient untouched, so only the getters that read
     * AppInitialData rebuild with fresh URLs and headers.
     */
    public void resetClient() {
        ottRetrofit = null;
        ottTVGuideRetrofit = null;
        ottSearchRetrofit = null;
        ottLocationRetrofit = null;
        ottOTPRetrofit = null;
        ottPaymentRetrofit = null;
    }

    /**
     * No rebuild is needed, because the interceptor reads this field on each request.
     */
    public void setTrueClientIP(String mTrueClientIP) {
        this.mTrueClientIP = mTrueClientIP;
    }
}
