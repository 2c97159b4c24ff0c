// Plain stand-in for the Yodo1 MAS ad SDK's banner view, which no registry here serves: a load reports loaded.
package com.yodo1.mas.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yodo1.mas.error.Yodo1MasError

open class Yodo1MasBannerAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: Yodo1MasBannerAdListener? = null

    fun setAdListener(listener: Yodo1MasBannerAdListener) {
        this.listener = listener
    }

    open fun loadAd() {
        listener?.onBannerAdLoaded(this)
    }
}

interface Yodo1MasBannerAdListener {
    fun onBannerAdLoaded(view: Yodo1MasBannerAdView?)

    fun onBannerAdFailedToLoad(view: Yodo1MasBannerAdView?, error: Yodo1MasError)

    fun onBannerAdOpened(view: Yodo1MasBannerAdView?)

    fun onBannerAdClosed(view: Yodo1MasBannerAdView?)

    fun onBannerAdFailedToOpen(view: Yodo1MasBannerAdView?, error: Yodo1MasError)
}
