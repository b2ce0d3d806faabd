/*
 * Contract for loading an ad with a context and a collector, and for cancelling one.
 */
package app.ads2;

import android.content.Context;

import c7.MessageAnswerFlowCollector;

import com.applovin.impl.sdk.ad.d_2;

public interface AdLoader {
    void cancelAd(d_2 ad);

    void loadAd(Context context, MessageAnswerFlowCollector messageAnswerFlowCollector, d_2 ad);
}
