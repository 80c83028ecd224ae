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
import org.json.JSONObject;

public class ANRequest {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();

    private final OkHttpClient client;
    private final Request request;

    private ANRequest(OkHttpClient client, Request request) {
        this.client = client == null ? DEFAULT_CLIENT : client;
        this.request = request;
    }

    private interface Parser {
        void deliver(String body) throws Exception;

        void fail(ANError error);
    }

    private void execute(final Parser parser) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    final String body = response.body().string();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parser.deliver(body);
                            } catch (Exception e) {
                                parser.fail(new ANError(e));
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        parser.fail(new ANError(e));
                    }
                });
            }
        });
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        execute(new Parser() {
            @Override
            public void deliver(String body) throws Exception {
                JSONObject json = new JSONObject(body);
                listener.onResponse(json);
            }

            @Override
            public void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        execute(new Parser() {
            @Override
            public void deliver(String body) throws Exception {
                JSONArray json = new JSONArray(body);
                listener.onResponse(json);
            }

            @Override
            public void fail(ANError error) {
                listener.onError(error);
            }
        });
    }

    public static class GetRequestBuilder implements RequestBuilder {
        private final String url;
        private OkHttpClient okHttpClient;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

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
