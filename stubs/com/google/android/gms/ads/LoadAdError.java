// Stand-in for Google Mobile Ads' LoadAdError (the real SDK is not served here): the stand-in never fails a load.
package com.google.android.gms.ads;

public class LoadAdError {
}
