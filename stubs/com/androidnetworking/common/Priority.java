// Stand-in for Fast Android Networking, which no registry serves: the members HttpUtil calls, made for real with OkHttp.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
