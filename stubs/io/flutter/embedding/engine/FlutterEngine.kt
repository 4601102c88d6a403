// Stand-in for the Flutter engine: the messenger that Dart's calls come through, and the plugins added
// to it, found again by their class.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()
    val plugins = Plugins()

    class DartExecutor {
        val binaryMessenger = BinaryMessenger()
    }

    class Plugins {
        private val added = HashMap<Class<*>, Any>()

        /**
         * Never calls onAttachedToEngine, unlike Flutter.
         */
        fun add(plugin: Any) {
            added[plugin.javaClass] = plugin
        }

        fun <T> get(pluginClass: Class<T>): T? = added[pluginClass]?.let(pluginClass::cast)
    }
}
