// Plain stand-in for the Yodo1 MAS ad SDK's rewarded ad, which no registry here serves: a load fills at once
// and, as no ad shows, a shown ad earns and closes at once, or fails to open over a finishing activity.
package com.yodo1.mas.reward

import android.app.Activity
import com.yodo1.mas.error.Yodo1MasError

class Yodo1MasRewardAd private constructor() {
    private var listener: Yodo1MasRewardAdListener? = null
    var isLoaded = false
        private set

    fun setAdListener(listener: Yodo1MasRewardAdListener) {
        this.listener = listener
    }

    fun loadAd(activity: Activity) {
        isLoaded = true
        listener?.onRewardAdLoaded(this)
    }

    fun showAd(activity: Activity, placement: String) {
        if (!isLoaded) {
            listener?.onRewardAdFailedToOpen(this, Yodo1MasError("no reward ad loaded"))
            return
        }
        isLoaded = false
        if (activity.isFinishing) {
            listener?.onRewardAdFailedToOpen(this, Yodo1MasError("activity is finishing"))
            return
        }
        listener?.onRewardAdOpened(this)
        listener?.onRewardAdEarned(this)
        listener?.onRewardAdClosed(this)
    }

    companion object {
        private val instance = Yodo1MasRewardAd()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface Yodo1MasRewardAdListener {
    fun onRewardAdLoaded(ad: Yodo1MasRewardAd?)

    fun onRewardAdFailedToLoad(ad: Yodo1MasRewardAd?, error: Yodo1MasError)

    fun onRewardAdOpened(ad: Yodo1MasRewardAd?)

    fun onRewardAdEarned(ad: Yodo1MasRewardAd?)

    fun onRewardAdClosed(ad: Yodo1MasRewardAd?)

    fun onRewardAdFailedToOpen(ad: Yodo1MasRewardAd?, error: Yodo1MasError)
}
