// Plain stand-in for the Yodo1 MAS ad SDK's interstitial ad, which no registry here serves: a load fills at
// once and, as no ad shows, a shown ad closes at once, or fails to open over a finishing activity.
package com.yodo1.mas.interstitial

import android.app.Activity
import com.yodo1.mas.error.Yodo1MasError

class Yodo1MasInterstitialAd private constructor() {
    private var listener: Yodo1MasInterstitialAdListener? = null
    var isLoaded = false
        private set

    fun setAdListener(listener: Yodo1MasInterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd(activity: Activity) {
        isLoaded = true
        listener?.onInterstitialAdLoaded(this)
    }

    fun showAd(activity: Activity, placement: String) {
        if (!isLoaded) {
            listener?.onInterstitialAdFailedToOpen(this, Yodo1MasError("no interstitial ad loaded"))
            return
        }
        isLoaded = false
        if (activity.isFinishing) {
            listener?.onInterstitialAdFailedToOpen(this, Yodo1MasError("activity is finishing"))
            return
        }
        listener?.onInterstitialAdOpened(this)
        listener?.onInterstitialAdClosed(this)
    }

    companion object {
        private val instance = Yodo1MasInterstitialAd()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface Yodo1MasInterstitialAdListener {
    fun onInterstitialAdLoaded(ad: Yodo1MasInterstitialAd?)

    fun onInterstitialAdFailedToLoad(ad: Yodo1MasInterstitialAd?, error: Yodo1MasError)

    fun onInterstitialAdOpened(ad: Yodo1MasInterstitialAd?)

    fun onInterstitialAdClosed(ad: Yodo1MasInterstitialAd?)

    fun onInterstitialAdFailedToOpen(ad: Yodo1MasInterstitialAd?, error: Yodo1MasError)
}
