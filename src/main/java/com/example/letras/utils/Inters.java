/*
 * Both show methods share the tap counter MyApps.AD_COUNT through countReached. One uses a Google
 * interstitial and the other a Facebook Audience Network one, and both load it by
 * ApiRes.id_inter_home. The ad is requested only on the tap that reaches the count. On that tap
 * the intent waits for the dismiss or error callback instead of starting directly.
 */
package com.example.letras.utils;

import android.app.Activity;
import android.content.Intent;

import com.example.letras.models.ApiRes;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Every ApiRes.adClick taps an interstitial comes before the intent, which starts once it is
 * dismissed or fails to load; below the count the intent starts at once.
 */
public class Inters {

    /** Counts a tap; reaching ApiRes.adClick starts the count again from 0. */
    static boolean countReached() {
        // Example with adClick 2: the first tap raises the count to 1 and returns false. The
        // second raises it to 2, resets it to 0 and returns true. With adClick 0 or 1, every tap
        // returns true.
        MyApps.AD_COUNT++;
        if (MyApps.AD_COUNT < ApiRes.adClick) {
            return false;
        }
        MyApps.AD_COUNT = 0;
        return true;
    }

    public static void ShowInterMediationAds(final Activity activity, final Intent intent) {
        if (!countReached()) {
            activity.startActivity(intent);
            return;
        }
        InterstitialAd.load(activity, ApiRes.id_inter_home, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback must be set before show so that closing the ad starts the intent.
                // Without it the user would stay on the current screen.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        activity.startActivity(intent);
                    }
                });
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load still starts the intent, so a missing ad never blocks navigation.
                activity.startActivity(intent);
            }
        });
    }

    public static void showFANInter(final Activity activity, final Intent intent) {
        if (!countReached()) {
            activity.startActivity(intent);
            return;
        }
        // The listener shows the ad as soon as it loads and starts the intent on dismissal or on
        // error.
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, ApiRes.id_inter_home);
        interstitialAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                activity.startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }
        });
        // The load starts only after the listener is attached, so none of its callbacks can be
        // missed.
        interstitialAd.loadAd();
    }
}
