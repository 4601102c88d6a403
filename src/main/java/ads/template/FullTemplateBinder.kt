/*
 * Builds a NativeAdView from the full_template layout, colors it from the constructor's strings
 * and fills it with one NativeAd's values. Method a styles the card, the gradient button and the
 * price view, then registers the media, headline, body, icon and star views on the ad view. It
 * copies each ad value in, choosing a visibility per value, and attaches the ad last. Each call
 * inflates and returns a new view.
 */
package ads.template

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import de.j0_2
import jaim.jlp.aihuggeneratvideo.R

/**
 * The six colors stay as strings and are parsed on every call to a. Any value Color.parseColor
 * rejects makes that call throw.
 */
class FullTemplateBinder(
    private var layoutInflater: LayoutInflater,
    private var startColor: String,
    private var endColor: String,
    private var backgroundColor: String,
    private var headLineTextColor: String,
    private var bodyTextColor: String,
    private var buttonTextColor: String,
) : j0_2.c_2 {
    override fun a(nativeAd: NativeAd?, options: Map<String, Any>?): NativeAdView {
        // A null parent returns the inflated view unattached, and the cast expects the layout's
        // root to be a NativeAdView.
        val adView = layoutInflater
            .inflate(R.layout.full_template, null) as NativeAdView
        val circularLayout = adView.findViewById<LinearLayout>(R.id.circular_layout_background)
        // At density 3.0 this 20 dp card radius becomes 60 px.
        val cornerRadius = 20f * adView.context.resources.displayMetrics.density
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.parseColor(backgroundColor))
            setCornerRadius(cornerRadius)
        }
        circularLayout.background = background
        adView.mediaView = adView.findViewById<MediaView>(R.id.native_ad_media)
        adView.headlineView = adView.findViewById<View?>(R.id.ad_headline).apply {
            (this as? TextView)?.setTextColor(Color.parseColor(headLineTextColor))
        }
        adView.bodyView = adView.findViewById<View?>(R.id.ad_body).apply {
            (this as? TextView)?.setTextColor(Color.parseColor(bodyTextColor))
        }
        adView.callToActionView = adView.findViewById<View?>(R.id.ad_call_to_action).apply {
            val buttonBackground = GradientDrawable(
                GradientDrawable.Orientation.TR_BL,
                intArrayOf(
                    Color.parseColor(startColor),
                    Color.parseColor(endColor)
                )
            ).apply {
                // The button gets a smaller 14 dp rounding, for example 42 px at density 3.0,
                // against the 20 dp card.
                val buttonCornerRadius = 14f * adView.context.resources.displayMetrics.density
                setCornerRadius(buttonCornerRadius)
            }
            // The safe call means that if no view has this id, the gradient is simply not applied.
            this?.background = buttonBackground
            (this as? Button)?.setTextColor(Color.parseColor(buttonTextColor))
        }
        adView.iconView = adView.findViewById<View?>(R.id.ad_app_icon)
        adView.priceView = adView.findViewById<View?>(R.id.native_ad_attribution_small).apply {
            val priceBackground = GradientDrawable(
                GradientDrawable.Orientation.TR_BL,
                intArrayOf(
                    Color.parseColor(startColor),
                    Color.parseColor(endColor)
                )
            ).apply {
                // At density 3.0 these radii give the array [30, 30, 0, 0, 0, 0, 15, 15], read as
                // x/y pairs for top-left, top-right, bottom-right and bottom-left.
                val topLeftRadiusX = 10f * adView.context.resources.displayMetrics.density
                val topLeftRadiusY = 10f * adView.context.resources.displayMetrics.density
                val bottomLeftRadiusX = 5f * adView.context.resources.displayMetrics.density
                val bottomLeftRadiusY = 5f * adView.context.resources.displayMetrics.density
                // Only the top-left and bottom-left corners are rounded
                cornerRadii = floatArrayOf(
                    topLeftRadiusX,
                    topLeftRadiusY,
                    0f, 0f, 0f, 0f,
                    bottomLeftRadiusX,
                    bottomLeftRadiusY
                )
            }
            // This view gets its own GradientDrawable with the same two colors as the button,
            // because its corner radii differ from the button's.
            this?.background = priceBackground
            (this as? TextView)?.setTextColor(Color.parseColor(buttonTextColor))
        }
        adView.starRatingView = adView.findViewById<View?>(R.id.ad_stars)

        (adView.headlineView as TextView).text = nativeAd?.e()
        // The media view receives whatever g() returns, and null when the ad is null.
        adView.mediaView?.mediaContent = nativeAd?.g()
        nativeAd?.c().let {
            if (it == null) {
                adView.bodyView?.visibility = View.INVISIBLE
            } else {
                adView.bodyView?.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = it
            }
        }
        // When d() is null the button turns INVISIBLE but keeps its space. Otherwise it is shown
        // with that text.
        nativeAd?.d().let {
            if (it == null) {
                adView.callToActionView?.visibility = View.INVISIBLE
            } else {
                adView.callToActionView?.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = it
            }
        }
        // A null from f() collapses the icon with GONE. Otherwise the drawable from a() is set
        // before the icon is made visible.
        nativeAd?.f().let {
            if (it == null) {
                adView.iconView?.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(it.a())
                adView.iconView?.visibility = View.VISIBLE
            }
        }
        // A non-null value is passed through toFloat into the RatingBar, for example 3.0 becomes
        // 3.0f.
        nativeAd?.i().let {
            if (it == null) {
                adView.starRatingView?.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = it.toFloat()
                adView.starRatingView?.visibility = View.VISIBLE
            }
        }
        // The ad is attached only when non-null and only after all views are filled.
        nativeAd?.let {
            adView.setNativeAd(it)
        }
        return adView
    }
}
