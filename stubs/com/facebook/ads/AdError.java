// Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): every load reports no ad.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
