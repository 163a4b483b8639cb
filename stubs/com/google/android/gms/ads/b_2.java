package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads, which no registry serves: the ad listener base. Its callbacks
 * do nothing; a() is the ad closed, a(int) a failed load, d() a loaded ad.
 */
public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
