// Facebook Audience Network SDK stand-in (an ad service): loads answer no fill.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();
}
