// Facebook Audience Network SDK stand-in (an ad service): loads answer no fill.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
