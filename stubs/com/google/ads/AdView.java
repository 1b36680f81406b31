/*
 * Stand-in for the ads SDK's AdView. It talks to no network: it shows a plain grey placeholder of
 * the requested size, and loadAd reports the banner received to the listener on the main thread,
 * as the real service does when a banner arrives.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
        setBackgroundColor(Color.GRAY);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onReceiveAd(AdView.this);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density + 0.5f), (int) (adSize.height * density + 0.5f));
    }
}
