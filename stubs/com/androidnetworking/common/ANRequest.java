// Stand-in for Fast Android Networking, which no registry serves: the members HttpUtil calls, made for real with OkHttp.
// The request runs on OkHttp's threads; its answer or error is delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();

    private final OkHttpClient client;
    private final Request request;

    private ANRequest(OkHttpClient client, Request request) {
        this.client = client == null ? DEFAULT_CLIENT : client;
        this.request = request;
    }

    private interface Answer {
        void deliver(String body) throws JSONException;
    }

    private interface Failure {
        void fail(ANError error);
    }

    private void execute(final Answer answer, final Failure failure) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failure.fail(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply becomes an ANError wrapping an IOException whose message is
                    // "HTTP " plus the code. The library's ANError also reports the status code
                    // and the error body.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    final String body = response.body().string();
                    main.post(() -> {
                        try {
                            answer.deliver(body);
                        } catch (JSONException e) {
                            failure.fail(new ANError(e));
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(body -> listener.onResponse(new JSONObject(body)), listener::onError);
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(body -> listener.onResponse(new JSONArray(body)), listener::onError);
    }

    public static class GetRequestBuilder implements RequestBuilder {
        private final String url;
        private OkHttpClient okHttpClient;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * The priority is ignored here; the library uses it to order requests waiting in its
         * executor.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        @Override
        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(okHttpClient, new Request.Builder().url(url).build());
        }
    }

    public static class PostRequestBuilder implements RequestBuilder {
        private final String url;
        private final FormBody.Builder form = new FormBody.Builder();
        private RequestBody jsonBody;
        private OkHttpClient okHttpClient;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            form.add(key, value);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            return this;
        }

        @Override
        public PostRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public ANRequest build() {
            RequestBody body = jsonBody != null ? jsonBody : form.build();
            return new ANRequest(okHttpClient, new Request.Builder().url(url).post(body).build());
        }
    }
}
