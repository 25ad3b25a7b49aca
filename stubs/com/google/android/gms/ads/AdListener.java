// Stand-in for the ads SDK's AdListener, which no registry serves: the callbacks that the app
// overrides, doing nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
