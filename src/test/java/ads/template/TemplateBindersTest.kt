/*
 * Runs the three template binders against a Robolectric inflater and checks the NativeAdView that
 * each one's a call returns for a NativeAd. The shared check assertBoundAndStyled fixes which
 * constructor colour styles which view, and that each asset view holds the ad's asset. The three
 * binder tests differ only in how the media view is laid out. Other tests cover a sparse ad, a
 * null ad and a colour string that cannot be parsed.
 */
package ads.template

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import jaim.jlp.aihuggeneratvideo.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TemplateBindersTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
    /**
     * Constructor order, as assertBoundAndStyled checks it: 0 and 1 are the two ends of the button
     * gradient, 2 is the card background, 3 the headline text, 4 the body text, and 5 both the
     * button text and the price text.
     */
    private val colours = arrayOf("#FF0000", "#00FF00", "#FFFFFF", "#111111", "#222222", "#333333")
    private val icon = NativeAd.Image(ColorDrawable(Color.BLUE))
    private val media = MediaContent()
    /**
     * Every asset is present, so every asset view should end up visible, and the 4.5 rating is
     * read back as a float.
     */
    private val fullAd = NativeAd("Headline", "Body", "Install", icon, media, 4.5)

    private fun big() = BigTemplateBinder(inflater, colours[0], colours[1], colours[2], colours[3], colours[4], colours[5])

    /**
     * The card fill comes from the GradientDrawable on circular_layout_background. Its color is a
     * ColorStateList, so defaultColor gives the plain int to compare with Color.parseColor.
     */
    private fun cardColour(view: NativeAdView) =
        (view.findViewById<View>(R.id.circular_layout_background).background as GradientDrawable).color!!.defaultColor

    private fun assertBoundAndStyled(view: NativeAdView) {
        assertEquals("Headline", (view.headlineView as TextView).text.toString())
        assertEquals("Body", (view.bodyView as TextView).text.toString())
        assertEquals("Install", (view.callToActionView as Button).text.toString())
        assertSame(icon.a(), (view.iconView as ImageView).drawable)
        assertEquals(4.5f, (view.starRatingView as RatingBar).rating, 0.01f)
        listOf(view.bodyView, view.callToActionView, view.iconView, view.starRatingView)
            .forEach { assertEquals(View.VISIBLE, it!!.visibility) }
        assertEquals(Color.parseColor(colours[2]), cardColour(view))
        assertEquals(Color.parseColor(colours[3]), (view.headlineView as TextView).currentTextColor)
        assertEquals(Color.parseColor(colours[4]), (view.bodyView as TextView).currentTextColor)
        assertEquals(Color.parseColor(colours[5]), (view.callToActionView as Button).currentTextColor)
        assertEquals(Color.parseColor(colours[5]), (view.priceView as TextView).currentTextColor)
        assertArrayEquals(
            intArrayOf(Color.parseColor(colours[0]), Color.parseColor(colours[1])),
            (view.callToActionView!!.background as GradientDrawable).colors,
        )
        // cornerRadius is in pixels, so 14 dp is expected as 14 times the density, e.g. 28 at
        // density 2.
        val density = view.resources.displayMetrics.density
        assertEquals(14f * density, (view.callToActionView!!.background as GradientDrawable).cornerRadius)
        // registeredAd changes only through setNativeAd, so this proves the binder registered the
        // same ad it was given.
        assertSame(fullAd, view.registeredAd)
    }

    private fun mediaWeight(view: NativeAdView) = (view.mediaView!!.layoutParams as LinearLayout.LayoutParams).weight

    @Test
    fun smallTemplateBindsAFullAdWithoutMedia() {
        val view = SmallTemplateBinder(inflater, colours[0], colours[1], colours[2], colours[3], colours[4], colours[5])
            .a(fullAd, null)
        assertBoundAndStyled(view)
        assertNull(view.mediaView)
    }

    @Test
    fun bigTemplateBindsAFullAdWithMedia() {
        val view = big().a(fullAd, null)
        assertBoundAndStyled(view)
        assertSame(media, view.mediaView!!.mediaContent)
        // The big template's media view keeps a layout weight of 0, while the full template's gets
        // 1 and so takes the free height.
        assertEquals(0f, mediaWeight(view))
    }

    @Test
    fun fullTemplateBindsAFullAdWithMediaFillingTheScreen() {
        val view = FullTemplateBinder(inflater, colours[0], colours[1], colours[2], colours[3], colours[4], colours[5])
            .a(fullAd, null)
        assertBoundAndStyled(view)
        assertSame(media, view.mediaView!!.mediaContent)
        assertEquals(1f, mediaWeight(view))
    }

    @Test
    fun missingAssetsAreHiddenAndANullAdRegistersNothing() {
        val sparseAd = NativeAd("Headline", null, null, null, null, null)
        val sparse = big().a(sparseAd, null)
        listOf(sparse.bodyView, sparse.callToActionView, sparse.starRatingView)
            .forEach { assertEquals(View.INVISIBLE, it!!.visibility) }
        // The missing icon is expected as GONE, so it leaves the layout, while the other missing
        // assets are only INVISIBLE and keep their space.
        assertEquals(View.GONE, sparse.iconView!!.visibility)
        assertNull(sparse.mediaView!!.mediaContent)
        assertSame(sparseAd, sparse.registeredAd)

        // With no ad at all the card colour is still applied and the headline stays empty.
        // setNativeAd is never reached, so registeredAd stays null.
        val empty = big().a(null, null)
        assertEquals(Color.parseColor(colours[2]), cardColour(empty))
        assertEquals("", (empty.headlineView as TextView).text.toString())
        assertEquals(View.INVISIBLE, empty.bodyView!!.visibility)
        assertNull(empty.registeredAd)
    }

    @Test
    fun aMalformedColourThrows() {
        // #FFFFF has five hex digits, which Color.parseColor rejects. Building the binder must not
        // throw, so the colour is parsed only when a binds.
        val binder = BigTemplateBinder(inflater, colours[0], colours[1], "#FFFFF", colours[3], colours[4], colours[5])
        assertThrows(IllegalArgumentException::class.java) { binder.a(fullAd, null) }
    }
}
