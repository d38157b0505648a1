// Stand-in for the Google Mobile Ads interface MediaContent (empty here).
package com.google.android.gms.ads;

public interface MediaContent {
}
