package org.schabi.newpipe.detector

import android.os.Build

class EmulatorDetector {

    /**
     * An emulator is told by the build properties it reports: any of them holding one of the marks of an
     * emulator image, ignoring case. A real device reports none.
     */
    fun getState(): DeviceState {
        val properties = listOf(Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.BRAND, Build.DEVICE,
            Build.PRODUCT, Build.HARDWARE)
        return if (properties.any { property -> EMULATOR_MARKS.any { property.contains(it, ignoreCase = true) } }) {
            DeviceState.Emulator
        } else {
            DeviceState.RealDevice
        }
    }

    companion object {
        private val EMULATOR_MARKS = listOf("generic", "goldfish", "ranchu", "sdk_gphone", "emulator",
            "android sdk built for", "genymotion")
    }
}
