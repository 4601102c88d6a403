// Stand-in for the ads SDK's native-ad Flutter plugin: the instance added to an engine's plugins keeps
// that engine's factories by id, and loading an ad for an id builds its view, as the SDK does when
// Dart shows a native ad.
package nativeads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import de.j0_2
import io.flutter.embedding.engine.FlutterEngine

class NativeAdViewFactory {
    private val factories = HashMap<String, j0_2.c_2>()

    fun loadNativeAd(factoryId: String, nativeAd: NativeAd?, options: Map<String, Any>? = null): NativeAdView? =
        factories[factoryId]?.a(nativeAd, options)

    companion object {
        fun registerNativeAdFactory(flutterEngine: FlutterEngine, factoryId: String, factory: j0_2.c_2) {
            // A taken id is overwritten; the SDK refuses it.
            flutterEngine.plugins.get(NativeAdViewFactory::class.java)?.factories?.put(factoryId, factory)
        }

        fun unregisterNativeAdFactory(flutterEngine: FlutterEngine, factoryId: String) {
            flutterEngine.plugins.get(NativeAdViewFactory::class.java)?.factories?.remove(factoryId)
        }
    }
}
