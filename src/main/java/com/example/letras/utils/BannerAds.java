/*
 * Builds a 50-dp-high banner for one of two ad networks, adds it to the given container and starts
 * loading it. Both methods take ApiRes.id_banner_home as the unit or placement id, so that value
 * must belong to whichever network is used. The view is added before loading, so it already holds
 * its place in the layout.
 */
package com.example.letras.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.example.letras.models.ApiRes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    public static void LoadAdBannerMediationAds(Activity activity, RelativeLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ApiRes.id_banner_home);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void LoadHomeBannerFan(Activity activity, RelativeLayout container) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, ApiRes.id_banner_home, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }
}
