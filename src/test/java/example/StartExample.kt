/*
 * Runs the app's start path under Robolectric and prints the result. It brings up MainActivity and
 * sends setToast on nativeChannel with an ad id, a token and six colours, as Dart would. It then
 * asks each of the three template factory ids for a view of one sample ad. For each view it prints
 * the card colour, whether there is media, each text with its colour and visibility, the button
 * gradient, and the icon and rating. It ends by destroying the activity and printing whether the
 * factories are still registered.
 */
package example

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import jaim.jlp.aihuggeneratvideo.MainActivity
import jaim.jlp.aihuggeneratvideo.R
import nativeads.NativeAdViewFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: launches MainActivity under Robolectric as Android does, plays the Dart side and prints
 * what each native ad shows. Run with `mvn test -Dtest=StartExample`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    /**
     * Masks off the alpha byte and prints six hex digits, e.g. Color.BLUE, 0xFF0000FF, becomes
     * #0000FF.
     */
    private fun hex(colour: Int) = String.format("#%06X", colour and 0xFFFFFF)

    /**
     * A null view gives a null visibility and falls to the else branch, so a missing view prints
     * as gone.
     */
    private fun shown(view: View?) =
        when (view?.visibility) { View.VISIBLE -> "visible"; View.INVISIBLE -> "invisible"; else -> "gone" }

    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val engine = controller.get().flutterEngine!!
        val arguments = mapOf(
            "facebookId" to "1234567890", "facebookToken" to "sample-client-token",
            "btnBgColorG1" to "#FF6A00", "btnBgColorG2" to "#EE0979", "nativeBGColor" to "#FFF8E1",
            "headerTextColor" to "#202020", "bodyTextColor" to "#606060", "btnTextColor" to "#FFFFFF",
        )
        // BinaryMessenger.send calls the channel's handler directly, so the answer is printed
        // before any factory is looked up. If no handler is set on nativeChannel, getValue throws
        // instead.
        engine.dartExecutor.binaryMessenger.send("nativeChannel", MethodCall("setToast", arguments), object : MethodChannel.Result {
            override fun success(result: Any?) = println("setToast answered $result")
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                println("setToast failed: $errorCode $errorMessage")
        })

        val plugin = engine.plugins.get(NativeAdViewFactory::class.java)!!
        val factoryIds = listOf("smallNativeAds", "bigNativeAds", "fullNativeAds")
        val ad = NativeAd(
            "Make videos with AI", "Turn a line of text into a short clip.", "Install",
            NativeAd.Image(ColorDrawable(Color.BLUE)), MediaContent(), 4.5,
        )
        for (id in factoryIds) {
            // The !! needs setToast to have registered this id, since loadNativeAd returns null
            // for an id with no factory.
            val view = plugin.loadNativeAd(id, ad)!!
            val card = view.findViewById<View>(R.id.circular_layout_background).background as GradientDrawable
            println("$id: card ${hex(card.color!!.defaultColor)}, media ${if (view.mediaView == null) "none" else "shown"}")
            val texts = listOf(
                "headline" to view.headlineView, "body" to view.bodyView,
                "button" to view.callToActionView, "badge" to view.priceView,
            )
            for ((name, text) in texts) {
                // The smart cast lets the print read text and currentTextColor. priceView is
                // listed too, as the badge.
                text as TextView
                println("  $name '${text.text}' in ${hex(text.currentTextColor)}, ${shown(text)}")
            }
            val button = (view.callToActionView!!.background as GradientDrawable).colors!!.map(::hex)
            println("  button gradient $button")
            println("  icon ${shown(view.iconView)}, ${(view.starRatingView as RatingBar).rating} stars ${shown(view.starRatingView)}")
        }

        // Takes the activity through onDestroy, which hands the engine to cleanUpFlutterEngine.
        // Afterwards each id prints gone if loadNativeAd finds no factory under it.
        controller.pause().stop().destroy()
        println("after destroy: " + factoryIds.map { "$it ${if (plugin.loadNativeAd(it, ad) == null) "gone" else "registered"}" })
    }
}
