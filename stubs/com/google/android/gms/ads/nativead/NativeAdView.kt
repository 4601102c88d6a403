// Stand-in for the Google Mobile Ads SDK's native ad view: a FrameLayout that holds the asset views
// assigned to it and the ad registered with it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaView: MediaView? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var registeredAd: NativeAd? = null
        private set

    /**
     * Only records the ad; the SDK also tracks clicks.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        registeredAd = nativeAd
    }
}
