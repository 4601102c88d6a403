/*
 * Sends accelerometer events through Robolectric's SensorManager shadow to a registered
 * ShakeDetector and counts OnShakeListener calls. It also checks that once an event makes the
 * detector throw, CrashGuard marks it and later events are ignored. The steps must run in this
 * order, because the crashing mark stays for as long as the detector lives.
 */
package shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import crash.CrashGuard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder

@RunWith(RobolectricTestRunner::class)
class ShakeDetectorTest {
    private val sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
    /**
     * A new accelerometer is added to the shadow manager so that registerListener has a sensor to
     * attach the detector to.
     */
    private val accelerometer =
        SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build().also { shadowOf(sensorManager).addSensor(it) }

    private fun send(vararg values: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEvent(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0L, values)
    )

    @Test
    fun shakeOverThresholdCallsListenerAndAThrowStopsTheDetector() {
        val detector = ShakeDetector()
        var shakes = 0
        val listener = object : ShakeDetector.OnShakeListener {
            override fun onShake() {
                shakes++
            }
        }
        sensorManager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_UI)

        send(0f, 0f, 30f)
        assertEquals("no listener, no call", 0, shakes)

        detector.setListener(listener)
        send(0f, 0f, SensorManager.GRAVITY_EARTH)
        assertEquals("a phone at rest is no shake", 0, shakes)
        // Each axis at 15 gives a vector length of about 26, against about 9.81 for the phone at
        // rest above.
        send(15f, 15f, 15f)
        assertEquals(1, shakes)

        // This event has only two values, which the test expects to make the detector throw.
        // CrashGuard.handleThrowable then records the detector in its weak map.
        send(30f, 0f)
        assertTrue(CrashGuard.isCrashing(detector))
        send(0f, 0f, 30f)
        assertEquals("a detector that threw ignores its callbacks", 1, shakes)
    }
}
