/*
 * Lets Dart code configure Facebook and native ads through a method channel.
 * configureFlutterEngine listens for a "setToast" call that carries the Facebook credentials and
 * six colour strings. The handler stores the colours in fields and then calls setUpSdks. setUpSdks
 * initialises the Facebook SDK, starts AdManager and registers three native ad factories whose
 * template binders receive those colours. No named factory exists until a setToast call succeeds,
 * and cleanUpFlutterEngine unregisters the same three ids when the engine is torn down.
 */
package jaim.jlp.aihuggeneratvideo

import ads.AdManager
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import nativeads.NativeAdViewFactory
import ads.template.BigTemplateBinder
import ads.template.FullTemplateBinder
import ads.template.SmallTemplateBinder

class MainActivity : FlutterActivity() {

    /**
     * A method channel only receives calls sent on the same name, so the Dart side must open its
     * channel as "nativeChannel".
     */
    private val channelName = "nativeChannel"
    /**
     * These defaults give white backgrounds and black text, and each setToast call replaces them.
     * Binders read them only at the moment setUpSdks builds them, so reassigning a field
     * afterwards does not change a binder that was already built.
     */
    private var btnBgColor1 = "#FFFFFF"
    private var btnBgColor2 = "#FFFFFF"
    private var nativeBgColor = "#FFFFFF"
    private var headerTextColor = "#000000"
    private var bodyTextColor = "#000000"
    private var btnTextColor = "#000000"


    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The handler replies only to "setToast"; any other method name is not handled in this
        // block.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName).setMethodCallHandler(
                { call, result ->
                    // Dart sends the SDK credentials and the native ad colours
                    if (call.method == "setToast") {
                        try {
                            // Every argument is required. A missing key or non-String value
                            // throws before setUpSdks, so no ad factory is registered, and
                            // Dart is told of the error. Colours assigned before the failure keep
                            // their new values.
                            val facebookId = call.argument<String>("facebookId")!!
                            val facebookToken = call.argument<String>("facebookToken")!!
                            btnBgColor1 = call.argument<String>("btnBgColorG1")!!
                            btnBgColor2 = call.argument<String>("btnBgColorG2")!!
                            nativeBgColor = call.argument<String>("nativeBGColor")!!
                            headerTextColor = call.argument<String>("headerTextColor")!!
                            bodyTextColor = call.argument<String>("bodyTextColor")!!
                            btnTextColor = call.argument<String>("btnTextColor")!!
                            // setUpSdks runs only after all eight arguments were read, so the
                            // binders it creates get the colours just assigned above.
                            setUpSdks(flutterEngine, facebookId, facebookToken)
                            result.success(true)
                        } catch (e: Exception) {
                            // Any exception, including one thrown inside setUpSdks, reaches Dart
                            // as error code "setToast" with the exception message, and
                            // result.success is then never called.
                            result.error("setToast", e.message, null)
                        }
                    }
                },
        )
        // The plugin itself is added on every engine configuration, but the named ad factories are
        // registered only later, from setUpSdks.
        flutterEngine.plugins.add(NativeAdViewFactory())
        super.configureFlutterEngine(flutterEngine)
    }

    /**
     * These ids must match the three registered in setUpSdks exactly.
     */
    override fun cleanUpFlutterEngine(flutterEngine: FlutterEngine) {
        NativeAdViewFactory.unregisterNativeAdFactory(
                flutterEngine,
                "bigNativeAds",
        )
        NativeAdViewFactory.unregisterNativeAdFactory(
                flutterEngine,
                "smallNativeAds",
        )
        NativeAdViewFactory.unregisterNativeAdFactory(
                flutterEngine,
                "fullNativeAds",
        )
    }

    /**
     * The order matters here: SDK setup comes first, then AdManager is started, and factory
     * registration comes last.
     */
    private fun setUpSdks(flutterEngine: FlutterEngine, facebookId: String, facebookToken: String) {
        // The id and token are set before sdkInitialize and fullyInitialize run, so those calls see
        // them.
        FacebookSdk.setApplicationId(facebookId)
        FacebookSdk.setClientToken(facebookToken)
        FacebookSdk.sdkInitialize(this)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        // AdManager is created with this activity and started only after the Facebook SDK calls
        // above have run.
        AdManager.create(this).start()

        // Each of the three binders gets the same six colour strings and this activity's
        // layoutInflater. Only the template class and the id differ between them.
        NativeAdViewFactory.registerNativeAdFactory(
                flutterEngine,
                "smallNativeAds",
                SmallTemplateBinder(
                        layoutInflater,
                        startColor=btnBgColor1,
                        endColor=btnBgColor2,
                        backgroundColor=nativeBgColor,
                        headLineTextColor=headerTextColor,
                        bodyTextColor=bodyTextColor,
                        buttonTextColor=btnTextColor
                ),

                )

        NativeAdViewFactory.registerNativeAdFactory(
                flutterEngine,
                "bigNativeAds",
                BigTemplateBinder(
                        layoutInflater,
                        startColor=btnBgColor1,
                        endColor=btnBgColor2,
                        backgroundColor=nativeBgColor,
                        headLineTextColor=headerTextColor,
                        bodyTextColor=bodyTextColor,
                        buttonTextColor=btnTextColor
                ),
        )

        NativeAdViewFactory.registerNativeAdFactory(
                flutterEngine,
                "fullNativeAds",
                FullTemplateBinder(
                        layoutInflater,
                        startColor=btnBgColor1,
                        endColor=btnBgColor2,
                        backgroundColor=nativeBgColor,
                        headLineTextColor=headerTextColor,
                        bodyTextColor=bodyTextColor,
                        buttonTextColor=btnTextColor
                ),
        )
    }
}
