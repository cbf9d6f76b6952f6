// Facebook Audience Network SDK stand-in (an ad service): loads answer no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private AbstractAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once with NO_FILL instead of loading asynchronously.
     */
    public void loadAd() {
        listener.onError(this, AdError.NO_FILL);
    }

    public void show() {
    }
}
