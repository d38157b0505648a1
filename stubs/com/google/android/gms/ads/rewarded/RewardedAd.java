// Stand-in for the Google Mobile Ads class RewardedAd (only named as a field type).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
