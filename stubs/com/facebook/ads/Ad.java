// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (the SDK can't be had here): what an
// ad listener is told about.
package com.facebook.ads;

public interface Ad {
}
