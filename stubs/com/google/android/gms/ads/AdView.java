package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads, which no registry serves: a banner view that loads no ad, as
 * with no fill, so its listener is never called.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(b_2 adListener) {
    }
}
