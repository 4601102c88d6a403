/*
 * Checks MainActivity's handling of setToast on nativeChannel. With all eight arguments the call
 * must answer true, configure FacebookSdk with the given id and token, and start AdManager. It
 * must also register the small, big and full factories styled with the given colours, and
 * destroying the activity must remove them. With the token missing it must answer an error and
 * register nothing. The messenger runs the handler synchronously, so the answer is known once send
 * returns.
 */
package jaim.jlp.aihuggeneratvideo

import ads.AdManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.android.gms.ads.nativead.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import nativeads.NativeAdViewFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val colours = mapOf(
        "btnBgColorG1" to "#FF0000", "btnBgColorG2" to "#00FF00", "nativeBGColor" to "#EEEEEE",
        "headerTextColor" to "#111111", "bodyTextColor" to "#222222", "btnTextColor" to "#333333",
    )
    private val factoryIds = listOf("smallNativeAds", "bigNativeAds", "fullNativeAds")

    /**
     * answer stays null if the handler neither succeeds nor fails. An error is turned into a
     * string holding its code, so one assertEquals can check either outcome.
     */
    private fun setToast(activity: MainActivity, arguments: Map<String, Any?>): Any? {
        var answer: Any? = null
        activity.flutterEngine!!.dartExecutor.binaryMessenger
            .send("nativeChannel", MethodCall("setToast", arguments), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    answer = "error $errorCode"
                }
            })
        return answer
    }

    /**
     * Plugins.get finds the instance by its exact class, and the !! requires the activity to have
     * added one.
     */
    private fun plugin(activity: MainActivity) =
        activity.flutterEngine!!.plugins.get(NativeAdViewFactory::class.java)!!

    @Test
    fun setToastStartsTheSdksAndRegistersTheTemplatesUntilDestroyed() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val answer = setToast(activity, colours + mapOf("facebookId" to "app-id", "facebookToken" to "client-token"))

        assertEquals(true, answer)
        assertEquals("app-id", FacebookSdk.getApplicationId())
        assertEquals("client-token", FacebookSdk.getClientToken())
        assertTrue(FacebookSdk.isInitialized() && FacebookSdk.isFullyInitialized())
        assertTrue(FacebookSdk.getAutoInitEnabled() && FacebookSdk.getAutoLogAppEventsEnabled())
        assertTrue(LoggingBehavior.APP_EVENTS in FacebookSdk.getLoggingBehaviors())
        assertTrue(AdManager.started)

        val plugin = plugin(activity)
        val ad = NativeAd("Headline", "Body", "Install", null, MediaContent(), 4.0)
        // Builds one view per id from the same ad, so the colour checks below apply to all three
        // templates alike.
        val views = factoryIds.map { plugin.loadNativeAd(it, ad)!! }
        views.forEach { view ->
            assertSame(ad, view.registeredAd)
            val card = view.findViewById<View>(R.id.circular_layout_background).background as GradientDrawable
            assertEquals(Color.parseColor("#EEEEEE"), card.color!!.defaultColor)
            assertEquals(Color.parseColor("#111111"), (view.headlineView as TextView).currentTextColor)
            assertEquals(Color.parseColor("#333333"), (view.callToActionView as Button).currentTextColor)
        }
        assertNull(views[0].mediaView)
        // drop(1) skips the small view, which has no media view, leaving the big view at weight 0
        // and the full view at weight 1.
        assertEquals(listOf(0f, 1f), views.drop(1).map { (it.mediaView!!.layoutParams as LinearLayout.LayoutParams).weight })

        controller.pause().stop().destroy()
        // After destroy, loadNativeAd must return null for every id, which means no factory is
        // kept under any of them.
        factoryIds.forEach { assertNull(plugin.loadNativeAd(it, ad)) }
    }

    @Test
    fun setToastWithAMissingArgumentAnswersAnErrorAndRegistersNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Only facebookToken is missing, and the expected error code is setToast.
        assertEquals("error setToast", setToast(activity, colours + mapOf("facebookId" to "app-id")))
        // A null ad is enough here, since loadNativeAd returns null before any binding when no
        // factory is kept under the id.
        factoryIds.forEach { assertNull(plugin(activity).loadNativeAd(it, null)) }
    }
}
