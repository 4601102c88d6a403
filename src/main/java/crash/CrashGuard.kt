package crash

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps a throwable from a guarded callback from escaping. Once an object has thrown it counts as
 * crashing, and its callbacks return early; it is held weakly, so it is not kept alive.
 */
object CrashGuard {
    /**
     * Weak keys let a crashed object be collected; the map is synchronized so any thread may check
     * or mark.
     */
    private val crashing = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())

    fun isCrashing(obj: Any): Boolean = crashing.containsKey(obj)

    fun handleThrowable(e: Throwable, obj: Any) {
        Log.e("CrashGuard", "Caught from ${obj.javaClass.name}", e)
        crashing[obj] = true
    }
}
