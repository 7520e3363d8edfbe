// Stand-in for the ad SDK's AdView (no registry serves that SDK, and it is an ad service): a plain grey
// banner of the asked size that fetches and shows no ads.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    private final AdSize adSize;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }

    /**
     * Empty here; the SDK's loadAd fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
