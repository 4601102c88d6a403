// Stand-in for starting the ads SDK (an ad service, not rebuilt here): it records that it was started.
package ads

import android.content.Context

class AdManager private constructor(val context: Context) {
    fun start() {
        started = true
    }

    companion object {
        var started = false
            private set

        fun create(context: Context) = AdManager(context)
    }
}
