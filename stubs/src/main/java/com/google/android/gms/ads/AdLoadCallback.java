// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the result
// of an ad load, each a no-op unless overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
