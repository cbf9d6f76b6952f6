// AdMob SDK stand-in (an ad service): loads answer no fill.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
