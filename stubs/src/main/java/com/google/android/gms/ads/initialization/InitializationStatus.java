// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the state
// MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
