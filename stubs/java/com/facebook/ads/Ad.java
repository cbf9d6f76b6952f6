// Facebook Audience Network SDK stand-in (an ad service): loads answer no fill.
package com.facebook.ads;

public interface Ad {
}
