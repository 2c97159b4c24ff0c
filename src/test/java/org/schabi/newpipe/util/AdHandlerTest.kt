package org.schabi.newpipe.util

import android.app.Activity
import com.yodo1.mas.banner.Yodo1MasBannerAdView
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAdListener
import com.yodo1.mas.nativeads.Yodo1MasNativeAdView
import com.yodo1.mas.reward.Yodo1MasRewardAd
import com.yodo1.mas.reward.Yodo1MasRewardAdListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AdHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adHandler = AdHandler(activity)
    private var closings = 0

    init {
        AdHandler.onAdClosedAndError = { closings++ }
    }

    private fun adHandlerLogs() = ShadowLog.getLogsForTag("AdHandler").map { it.msg }

    /** A listener that does nothing, so that showing an ad through it leaves none loaded. */
    private inline fun <reified T> ignoring() =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun interstitialAndRewardedAdsShowRunTheCallbackOnClosingAndLoadAgain() {
        adHandler.showAd(AdType.INTERSTITIAL, null, null)
        assertEquals(1, closings)
        assertTrue(Yodo1MasInterstitialAd.getInstance().isLoaded)
        adHandler.showAd(AdType.REWARDED, null, null)
        assertEquals(2, closings)
        assertTrue(Yodo1MasRewardAd.getInstance().isLoaded)
        assertEquals(emptyList<String>(), adHandlerLogs())
    }

    @Test
    fun withNoAdLoadedTheCallbackRunsAtOnceAndNothingShows() {
        Yodo1MasInterstitialAd.getInstance().setAdListener(ignoring<Yodo1MasInterstitialAdListener>())
        Yodo1MasInterstitialAd.getInstance().showAd(activity, "")
        Yodo1MasRewardAd.getInstance().setAdListener(ignoring<Yodo1MasRewardAdListener>())
        Yodo1MasRewardAd.getInstance().showAd(activity, "")
        adHandler.showAd(AdType.INTERSTITIAL, null, null)
        adHandler.showAd(AdType.REWARDED, null, null)
        assertEquals(2, closings)
        assertEquals(listOf("interstitial ad not loaded", "reward ad not loaded"), adHandlerLogs())
    }

    @Test
    fun anAdThatFailsToOpenRunsTheCallbackAndLoadsAgain() {
        activity.finish()
        adHandler.showAd(AdType.INTERSTITIAL, null, null)
        adHandler.showAd(AdType.REWARDED, null, null)
        assertEquals(2, closings)
        assertTrue(Yodo1MasInterstitialAd.getInstance().isLoaded && Yodo1MasRewardAd.getInstance().isLoaded)
    }

    @Test
    fun nativeAndBannerAdsLoadTheGivenViewAndNothingWithoutIt() {
        val loads = mutableListOf<String>()
        val nativeAdView = object : Yodo1MasNativeAdView(activity) {
            override fun loadAd() { loads += "native" }
        }
        val bannerAdView = object : Yodo1MasBannerAdView(activity) {
            override fun loadAd() { loads += "banner" }
        }
        adHandler.showAd(AdType.NATIVE, nativeAdView, null)
        adHandler.showAd(AdType.BANNER, null, bannerAdView)
        adHandler.showAd(AdType.NATIVE, null, bannerAdView)
        adHandler.showAd(AdType.BANNER, nativeAdView, null)
        assertEquals(listOf("native", "banner"), loads)
        assertEquals(0, closings)
    }
}
