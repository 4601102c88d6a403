// Stand-in for the ads SDK's Flutter plugin class, under the name the binders import: it declares the
// native-ad factory interface that the plugin (nativeads.NativeAdViewFactory) keeps by id.
package de

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class j0_2 {
    interface c_2 {
        fun a(nativeAd: NativeAd?, options: Map<String, Any>?): NativeAdView
    }
}
