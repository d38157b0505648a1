// Stand-in for the Google Mobile Ads interface InitializationStatus (empty here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
