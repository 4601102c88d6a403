// Stand-in for the Google Mobile Ads SDK's native ad (an ad service, not rebuilt here): it holds the
// assets it is made with and hands them back through the accessors the template binders call.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

class NativeAd(
    private val headline: String?,
    private val body: String?,
    private val callToAction: String?,
    private val icon: Image?,
    private val mediaContent: MediaContent?,
    private val starRating: Double?,
) {
    fun e(): String? = headline

    fun c(): String? = body

    fun d(): String? = callToAction

    fun f(): Image? = icon

    fun g(): MediaContent? = mediaContent

    fun i(): Double? = starRating

    class Image(private val drawable: Drawable) {
        fun a(): Drawable = drawable
    }
}
