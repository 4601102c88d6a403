/*
 * Detects shakes from sensor events. onSensorChanged divides each of the first three event values
 * by standard gravity and calls the listener's onShake when the length of that vector is above the
 * threshold. Every method first returns early if CrashGuard reports this object as crashing, and
 * it hands any Throwable to CrashGuard.handleThrowable instead of letting it propagate. Until
 * setListener gives a non-null listener, events are ignored.
 */
package shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import crash.CrashGuard
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    private var listener: OnShakeListener? = null

    fun setListener(l: OnShakeListener?) {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            listener = l
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            // Required but unused
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            // At rest (0, 0, 9.81) gives 1.0 g and nothing fires, while (0, 22, 9.81) gives about
            // 2.46 g and fires. There is no timing check, so every event above the threshold fires
            // again.
            listener?.let {
                // An event with fewer than three values throws here, and the exception goes to
                // CrashGuard.
                val sensorAccX = event.values[0]
                val sensorAccY = event.values[1]
                val sensorAccZ = event.values[2]

                val forceX = (sensorAccX / SensorManager.GRAVITY_EARTH).toDouble()
                val forceY = (sensorAccY / SensorManager.GRAVITY_EARTH).toDouble()
                val forceZ = (sensorAccZ / SensorManager.GRAVITY_EARTH).toDouble()

                if (sqrt(
                        forceX * forceX + forceY * forceY + forceZ * forceZ
                    ) > SHAKE_THRESHOLD
                ) {
                    it.onShake()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        // Total acceleration, in multiples of g, that counts as a shake
        private const val SHAKE_THRESHOLD = 2.3
    }
}
