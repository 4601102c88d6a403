// Stand-in for the Google Mobile Ads SDK's media view: a FrameLayout that holds the media content set
// on it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
}

class MediaContent
