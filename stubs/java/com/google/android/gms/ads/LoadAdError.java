// AdMob SDK stand-in (an ad service): loads answer no fill.
package com.google.android.gms.ads;

/** The no-fill answer. */
public class LoadAdError {
}
