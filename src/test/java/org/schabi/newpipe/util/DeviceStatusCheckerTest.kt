package org.schabi.newpipe.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.schabi.newpipe.detector.EmulatorDetector

@RunWith(RobolectricTestRunner::class)
class DeviceStatusCheckerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val deviceStatusChecker = DeviceStatusChecker(context, EmulatorDetector())

    @Test
    fun vpnIsAvailableWhenTheActiveNetworkHasTheVpnTransport() {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        assertFalse(deviceStatusChecker.isVpnAvailable())
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        assertTrue(deviceStatusChecker.isVpnAvailable())
    }

    @Test
    fun developerIsWhoHasUsbDebuggingOn() {
        Settings.Global.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0)
        assertFalse(deviceStatusChecker.isDeveloper())
        Settings.Global.putInt(context.contentResolver, Settings.Global.ADB_ENABLED, 1)
        assertTrue(deviceStatusChecker.isDeveloper())
    }

    @Test
    fun emulatorIsToldFromADeviceByTheBuildProperties() = runBlocking {
        ShadowBuild.setFingerprint("google/oriole/oriole:14/UQ1A.240105.004/11206848:user/release-keys")
        ShadowBuild.setModel("Pixel 6")
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setBrand("google")
        ShadowBuild.setDevice("oriole")
        ShadowBuild.setProduct("oriole")
        ShadowBuild.setHardware("oriole")
        assertFalse(deviceStatusChecker.isEmulator())
        ShadowBuild.setFingerprint("google/sdk_gphone64_x86_64/emu64xa:14/UE1A.230829.036/10890242:userdebug/dev-keys")
        ShadowBuild.setModel("sdk_gphone64_x86_64")
        ShadowBuild.setDevice("emu64xa")
        ShadowBuild.setProduct("sdk_gphone64_x86_64")
        ShadowBuild.setHardware("ranchu")
        assertTrue(deviceStatusChecker.isEmulator())
    }
}
