package com.evberen.ottsdk.rest;

import android.content.Context;

import com.evberen.ott.network.ResponseParser;
import com.evberen.ottsdk.enums.ResponseType;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Status.StatusManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the response envelope the backend sends with HTTP 200: {"status":true,"response":...} or
 * {"status":false,"error":{"code":..,"message":..[,"type":..][,"details":{..}]}}. The envelope
 * itself is read by ResponseParser, which returns the "response" object or an Error; the rest
 * maps JSON onto model classes with Gson. Responses of the encrypted /send requests come back in
 * the same plain envelope (only the request values are encoded, see CipherUtils).
 */
public class DataHelper {

    private static DataHelper instance;
    public Context mContext;
    private final ResponseParser responseParser = new ResponseParser();

    private DataHelper(Context context) {
        mContext = context;
    }

    public static synchronized DataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DataHelper(context);
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * The "response" JSONObject, or an Error (the envelope's error, or code 100000 when the text
     * is not an envelope).
     */
    public Object getResponseObject(String response) {
        return responseParser.parseResponse(response);
    }

    /**
     * Same as getResponseObject for envelopes whose "response" is a JSON array.
     */
    public Object getResponseArrayObject(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                return jsonObject.getJSONArray("response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return new Error(100000, e.getMessage());
        }
        // status false: the envelope's error
        return responseParser.parseResponse(response);
    }

    /**
     * The whole envelope as a JSONObject, so callers can read "status" themselves. Only text that
     * is not JSON gives an Error (code 100000).
     */
    public Object getJsonObjectFromResponse(String response) {
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return new Error(100000, e.getMessage());
        }
    }

    /**
     * Envelope of an encrypted (/send) request: read like any other envelope.
     */
    public Object getEncryptedResponseJsonData(String response) {
        return getResponseObject(response);
    }

    /**
     * The envelope text of an encrypted (/send) request, for callers that read "status", "error"
     * and "response.errors" themselves.
     */
    public String getEncryptedResponseErrorList(String response) {
        return response;
    }

    /**
     * Returns null when conversion throws, like getDataFromJSONObject.
     */
    public <T> Object getDataFromArray(JSONArray jsonArray, Class<T> dataModel) {
        try {
            return new Gson().fromJson(jsonArray.toString(), TypeToken.getParameterized(ArrayList.class, dataModel).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when conversion throws.
     */
    public <T> Object getDataFromJSONObject(JSONObject jsonObject, Class<T> dataModel) {
        return responseParser.fromJson(jsonObject, dataModel);
    }

    public List<String> getDataFromStringArray(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * A request model as a JSONObject, with the keys Gson writes for it.
     */
    public JSONObject getJSONObjectFromData(Object data) {
        try {
            return new JSONObject(new Gson().toJson(data));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Reads the envelope and answers the callback: onFailure with the Error, or onSuccess with the
     * "response" object mapped onto dataModel.
     */
    public <T, U> void getMediaResponseData(String response, MediaCatalogManager.MediaCatalogCallback<U> callback, Class<T> dataModel) {
        Object responseObject = getResponseObject(response);
        if (responseObject instanceof Error) {
            callback.onFailure((Error) responseObject);
        } else {
            callback.onSuccess((U) getDataFromJSONObject((JSONObject) responseObject, dataModel));
        }
    }

    public <T, U> void getMapDataFromJSONObject(JSONObject jsonObject, MediaCatalogManager.MediaCatalogCallback<U> callback, Class<T> dataModel) {
        callback.onSuccess((U) getDataFromJSONObject(jsonObject, dataModel));
    }

    public <T> void getStatusManagerResponseData(String response, ResponseType responseType, StatusManager.StatusCallback<T> callback) {
        Object responseObject = getResponseObject(response);
        if (responseObject instanceof Error) {
            callback.onFailure((Error) responseObject);
        } else {
            callback.onSuccess((T) responseObject);
        }
    }

    public <T> void getUserResponseData(String response, UserManager.UserCallback callback, Class<T> dataModel) {
        Object responseObject = getResponseObject(response);
        if (responseObject instanceof Error) {
            callback.onFailure((Error) responseObject);
        } else {
            callback.onSuccess(getDataFromJSONObject((JSONObject) responseObject, dataModel));
        }
    }
}
