// Plain stand-in for the AdMob SDK (an ad service, not rebuilt here): every load reports no ad.
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
