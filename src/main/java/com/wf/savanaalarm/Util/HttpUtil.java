/*
 * Wraps the Fast Android Networking library so callers send a request and get back a parsed JSON
 * object or array through one callback that also carries a status code. makeDefaultRequest builds
 * a form POST when a parameter map is given and a plain GET otherwise. The map-based getHttpJson
 * then picks the parse type from the requested class, while the JSONObject overload posts a JSON
 * body. Every success reports 200 and every error reports NETWORK_ERROR with a null result, which
 * isNetworkSuccess and isNetworkError test.
 */
package com.wf.savanaalarm.Util;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.common.RequestBuilder;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {

    private static final boolean isDebug = false;
    /**
     * Negative so it cannot collide with the 200 passed on success.
     */
    private static final int NETWORK_ERROR = -101;

    public interface OnResultListener<T> {
        void onResult(T result, int code);
    }

    public static void getHttpJson(final String url, final Map<String, Object> params, final Class<?> cls, final OnResultListener resultListener) {
        // Passes -1, which the builders read as "keep the library's default client and timeouts".
        getHttpJson(url, params, cls, resultListener, -1);
    }

    private static void getHttpJson(final String url, final Map<String, Object> params, final Class<?> cls, final OnResultListener resultListener, long timeOut) {
        ANRequest request = makeDefaultRequest(url, params, timeOut);
        // Since cls.isAssignableFrom is used, Object.class also lands here; a class matching
        // neither branch sends no request and never calls the listener.
        if (cls.isAssignableFrom(JSONObject.class)) {
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    resultListener.onResult(response, 200);
                }

                @Override
                public void onError(ANError anError) {
                    // The ANError is dropped, so callers see only null and NETWORK_ERROR, never
                    // the HTTP status.
                    resultListener.onResult(null, NETWORK_ERROR);
                }
            });
        } else if (cls.isAssignableFrom(JSONArray.class)) {
            request.getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    resultListener.onResult(response, 200);
                }

                @Override
                public void onError(ANError anError) {
                    resultListener.onResult(null, NETWORK_ERROR);
                }
            });
        }
    }

    /**
     * Logs at verbose level in 1000-character slices; a 2500-character message gives passes 0 to
     * 2, covering [0,1000), [1000,2000) and [2000,2500), and an empty message logs one empty line.
     */
    public static void LargeLog(String tag, String msg) {
        int maxLength = 1000;
        for (int i = 0; i <= msg.length() / maxLength; i++) {
            int end = Math.min(msg.length(), (i + 1) * maxLength);
            Log.v(tag, msg.substring(i * maxLength, end));
        }
    }

    public static ANRequest makeDefaultRequest(String url, Map<String, Object> params, long timeOut) {

        ANRequest.PostRequestBuilder requestBuilder;
        ANRequest request;
        // Any non-null map, even an empty one, makes a POST; a null map makes a GET with no
        // parameters.
        if (params != null) {
            requestBuilder = AndroidNetworking.post(url).setPriority(Priority.HIGH);
            Set<String> keys = params.keySet();

            for (String key : keys) {
                // Null values are skipped, and the rest are sent as form fields through
                // String.valueOf.
                if (params.get(key) != null) {
                    requestBuilder.addBodyParameter(key, String.valueOf(params.get(key)));
                }
            }

            if (timeOut != -1) {
                setTimeout(requestBuilder, timeOut);
            }

            request = requestBuilder.build();
        } else {
            ANRequest.GetRequestBuilder getRequestBuilder;

            getRequestBuilder = AndroidNetworking.get(url).setPriority(Priority.HIGH);

            if (timeOut != -1) {
                setTimeout(getRequestBuilder, timeOut);
            }

            request = getRequestBuilder.build();
        }

        return request;
    }

    public static void getHttpJson(final String url, final JSONObject params, final OnResultListener resultListener, long timeOut) {
        // Sends params as the JSON request body rather than as form fields.
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url).setPriority(Priority.HIGH).addJSONObjectBody(params);

        if (timeOut != -1) {
            setTimeout(requestBuilder, timeOut);
        }
        requestBuilder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                resultListener.onResult(response, 200);
            }

            @Override
            public void onError(ANError anError) {
                resultListener.onResult(null, NETWORK_ERROR);
            }
        });

    }

    public static boolean isNetworkError(int code) {
        return NETWORK_ERROR == code;
    }

    public static boolean isNetworkSuccess(int code) {
        return code == 200;
    }

    private static void setTimeout(RequestBuilder requestBuilder, long timeout) {
        // Only the connect timeout, in milliseconds, is set, so read and write timeouts keep
        // OkHttp defaults, and each call builds a separate client for its request.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        requestBuilder.setOkHttpClient(okHttpClient);
    }
}
