/*
 * Runs separate checks on the device: whether the active network uses VPN transport, whether ADB
 * is enabled, and whether the emulator detector reports an emulator. AppUser and AppUserAndCode
 * are types for labelling a user with a country code, but nothing shown here assigns them.
 */
package org.schabi.newpipe.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.schabi.newpipe.detector.DeviceState
import org.schabi.newpipe.detector.EmulatorDetector

class DeviceStatusChecker(
    private val context: Context,
    private val emulatorDetector: EmulatorDetector
) {
    data class AppUserAndCode(var appUser: AppUser, val countryCode: String)

    fun isVpnAvailable(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        /**
         * On API 23 and above, this reads the capabilities of the active network. No active
         * network or no capabilities yields false. Older releases compare the deprecated network
         * type instead.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasTransport(
                    NetworkCapabilities.TRANSPORT_VPN
                ) ?: false
        } else {
            @Suppress("DEPRECATION")
            return connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN
        }
    }

    fun isDeveloper(): Boolean {
        try {
            return Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.ADB_ENABLED,
                0
            ) == 1
        } catch (e: Exception) {
            // Any failure to read the setting counts as a developer device.
            return true
        }
    }

    suspend fun isEmulator(): Boolean {
        // Runs detection on the IO dispatcher, so callers must be in a coroutine.
        return withContext(Dispatchers.IO) {
            emulatorDetector.getState() is DeviceState.Emulator
        }
    }


    enum class AppUser {
        EMULATOR_USER,
        REAL_DEVICE_USER,
        VPN_USER,
        DEVELOPER_USER,
        BANNED_COUNTRY_USER,
    }

}
