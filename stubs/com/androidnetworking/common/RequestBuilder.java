// Stand-in for Fast Android Networking, which no registry serves: the members HttpUtil calls, made for real with OkHttp.
package com.androidnetworking.common;

import okhttp3.OkHttpClient;

public interface RequestBuilder {
    RequestBuilder setOkHttpClient(OkHttpClient okHttpClient);
}
