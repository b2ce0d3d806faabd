// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): the error
// a failed ad load reports.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
