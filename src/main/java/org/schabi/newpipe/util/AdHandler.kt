/*
 * Shows ads on request. Interstitial and rewarded ads come from SDK singletons, which are
 * preloaded in init and reloaded from their listeners. Native and banner ads are loaded into views
 * that the caller supplies. The shared companion callback onAdClosedAndError tells callers that a
 * full-screen ad has finished, failed to open or was not ready, so their flow can continue. The
 * listener properties are declared above init, so they are already built when init registers them.
 */
package org.schabi.newpipe.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.yodo1.mas.banner.Yodo1MasBannerAdListener
import com.yodo1.mas.banner.Yodo1MasBannerAdView
import com.yodo1.mas.error.Yodo1MasError
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAdListener
import com.yodo1.mas.nativeads.Yodo1MasNativeAdListener
import com.yodo1.mas.nativeads.Yodo1MasNativeAdView
import com.yodo1.mas.reward.Yodo1MasRewardAd
import com.yodo1.mas.reward.Yodo1MasRewardAdListener

/**
 * Loads interstitial and rewarded ads on construction and reloads each one after it closes or
 * fails to open, so a later show call can find one ready. The context must be an Activity, because
 * every show and load casts it.
 */
class AdHandler(private val context: Context) {

    /**
     * Dispatches on the type. For NATIVE or BANNER with a null view nothing happens, and
     * onAdClosedAndError is not invoked, so a caller waiting on that callback gets no signal.
     */
    fun showAd(
        adType: AdType,
        nativeAdView: Yodo1MasNativeAdView?,
        bannerAdView: Yodo1MasBannerAdView?
    ) {
        when (adType) {
            AdType.INTERSTITIAL -> showInterstitialAd()
            AdType.REWARDED -> showRewardedAd()
            AdType.NATIVE -> nativeAdView?.let { showNativeAd(it) }
            AdType.BANNER -> bannerAdView?.let { showBannerAd(it) }
        }
    }

    /**
     * Registers the listener before starting the load, so load events from this view reach
     * bannerListener. This method only requests a load.
     */
    private fun showBannerAd(bannerAdView: Yodo1MasBannerAdView) {
        bannerAdView.setAdListener(bannerListener)
        bannerAdView.loadAd()
    }

    private fun showNativeAd(nativeAdView: Yodo1MasNativeAdView) {
        nativeAdView.setAdListener(nativeAdListener)
        nativeAdView.loadAd()
    }

    private fun showInterstitialAd() {
        // If no interstitial is ready, the callback fires at once. No close event will follow, so
        // without this the caller would wait forever.
        if (Yodo1MasInterstitialAd.getInstance().isLoaded) {
            Yodo1MasInterstitialAd.getInstance().showAd(
                context as Activity,
                "Your Placement"
            )
        } else {
            Log.d("AdHandler", "interstitial ad not loaded")
            onAdClosedAndError?.invoke()
        }
    }

    private fun showRewardedAd() {
        if (Yodo1MasRewardAd.getInstance().isLoaded) {
            Yodo1MasRewardAd.getInstance().showAd(
                context as Activity,
                "Your Placement"
            )
        } else {
            Log.d("AdHandler", "reward ad not loaded")
            onAdClosedAndError?.invoke()

        }
    }

    /**
     * Only close and failed-to-open act. Each one starts the next load and then notifies the
     * caller. Load and open events are ignored, so a failed load is not retried here.
     */
    private val interstitialAdListener = object : Yodo1MasInterstitialAdListener {
        override fun onInterstitialAdLoaded(ad: Yodo1MasInterstitialAd?) {
        }

        override fun onInterstitialAdFailedToLoad(ad: Yodo1MasInterstitialAd?, error: Yodo1MasError) {
        }

        override fun onInterstitialAdOpened(ad: Yodo1MasInterstitialAd?) {
        }

        override fun onInterstitialAdClosed(ad: Yodo1MasInterstitialAd?) {
            // Reloading before the callback means a later showInterstitialAd can find an ad ready.
            // A null ad skips the reload but still notifies.
            ad?.loadAd(context as Activity)
            onAdClosedAndError?.invoke()
        }

        override fun onInterstitialAdFailedToOpen(ad: Yodo1MasInterstitialAd?, error: Yodo1MasError) {
            ad?.loadAd(context as Activity)
            onAdClosedAndError?.invoke()
        }
    }


    /**
     * Follows the same pattern as the interstitial listener. onRewardAdEarned is empty, so the
     * shared callback cannot tell an earned reward from a plain close.
     */
    private val rewardListener = object : Yodo1MasRewardAdListener {
        override fun onRewardAdLoaded(ad: Yodo1MasRewardAd?) {
        }

        override fun onRewardAdFailedToLoad(ad: Yodo1MasRewardAd?, error: Yodo1MasError) {
        }

        override fun onRewardAdOpened(ad: Yodo1MasRewardAd?) {
        }

        override fun onRewardAdEarned(ad: Yodo1MasRewardAd?) {
        }

        override fun onRewardAdClosed(ad: Yodo1MasRewardAd?) {
            ad?.loadAd(context as Activity)
            onAdClosedAndError?.invoke()
        }

        override fun onRewardAdFailedToOpen(ad: Yodo1MasRewardAd?, error: Yodo1MasError) {
            ad?.loadAd(context as Activity)
            onAdClosedAndError?.invoke()
        }
    }
    /**
     * A banner reloads only after it closes. Failed loads and failed opens are left alone.
     */
    private val bannerListener = object : Yodo1MasBannerAdListener {
        override fun onBannerAdLoaded(view: Yodo1MasBannerAdView?) {
        }

        override fun onBannerAdFailedToLoad(view: Yodo1MasBannerAdView?, error: Yodo1MasError) {
        }

        override fun onBannerAdOpened(view: Yodo1MasBannerAdView?) {
        }

        override fun onBannerAdClosed(view: Yodo1MasBannerAdView?) {
            view?.loadAd()
        }

        override fun onBannerAdFailedToOpen(view: Yodo1MasBannerAdView?, error: Yodo1MasError) {
        }
    }
    /**
     * Every failed load calls loadAd again on the same view right away, with no retry count or
     * delay.
     */
    private val nativeAdListener = object : Yodo1MasNativeAdListener {
        override fun onNativeAdLoaded(view: Yodo1MasNativeAdView?) {
        }

        override fun onNativeAdFailedToLoad(view: Yodo1MasNativeAdView?, error: Yodo1MasError?) {
            view?.loadAd()
        }

    }

    /**
     * Property initializers and init run in declaration order, so both listeners exist before they
     * are set. Each listener is set before its first load, so that load's events are delivered to
     * it.
     */
    init {
        Yodo1MasInterstitialAd.getInstance().setAdListener(interstitialAdListener)
        Yodo1MasInterstitialAd.getInstance().loadAd(context as Activity)
        Yodo1MasRewardAd.getInstance().setAdListener(rewardListener)
        Yodo1MasRewardAd.getInstance().loadAd(context as Activity)
    }

    companion object {
        /**
         * Shared by every instance, so only the last assigned callback runs. It fires when an
         * interstitial or rewarded ad closes or fails to open, or when one is requested but not loaded.
         */
        var onAdClosedAndError : (() -> Unit)? = null
    }

}
