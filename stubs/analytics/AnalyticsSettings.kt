// Stand-in for the analytics SDK (an outside service): it keeps what the app sets, readable afterwards.
package analytics

import android.content.Context

enum class LogBehavior { APP_EVENTS }

object AnalyticsSettings {
    var applicationId: String? = null
        private set
    var clientToken: String? = null
        private set
    var context: Context? = null
        private set
    var autoInitEnabled = false
        private set
    var fullyInitialized = false
        private set
    var autoLogAppEventsEnabled = false
        private set
    val loggingBehaviors = mutableSetOf<LogBehavior>()

    fun setApplicationId(applicationId: String) {
        this.applicationId = applicationId
    }

    fun setClientToken(clientToken: String) {
        this.clientToken = clientToken
    }

    fun initialize(context: Context) {
        this.context = context
    }

    fun setAutoInitEnabled(enabled: Boolean) {
        autoInitEnabled = enabled
    }

    fun fullyInitialize() {
        fullyInitialized = true
    }

    fun setAutoLogAppEventsEnabled(enabled: Boolean) {
        autoLogAppEventsEnabled = enabled
    }

    fun addLoggingBehavior(behavior: LogBehavior) {
        loggingBehaviors.add(behavior)
    }
}
