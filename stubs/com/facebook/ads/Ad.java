// Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): every load reports no ad.
package com.facebook.ads;

public interface Ad {
}
