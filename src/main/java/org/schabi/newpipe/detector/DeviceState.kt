package org.schabi.newpipe.detector

/**
 * What EmulatorDetector tells the device to be.
 */
sealed class DeviceState {
    object Emulator : DeviceState()
    object RealDevice : DeviceState()
}
