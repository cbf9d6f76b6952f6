// Facebook Audience Network SDK stand-in (an ad service): loads answer no fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Does nothing here, while the SDK's loadAd requests and shows a banner.
     */
    public void loadAd() {
    }
}
