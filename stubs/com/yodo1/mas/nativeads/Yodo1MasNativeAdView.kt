// Plain stand-in for the Yodo1 MAS ad SDK's native ad view, which no registry here serves: a load reports loaded.
package com.yodo1.mas.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yodo1.mas.error.Yodo1MasError

open class Yodo1MasNativeAdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var listener: Yodo1MasNativeAdListener? = null

    fun setAdListener(listener: Yodo1MasNativeAdListener) {
        this.listener = listener
    }

    open fun loadAd() {
        listener?.onNativeAdLoaded(this)
    }
}

interface Yodo1MasNativeAdListener {
    fun onNativeAdLoaded(view: Yodo1MasNativeAdView?)

    fun onNativeAdFailedToLoad(view: Yodo1MasNativeAdView?, error: Yodo1MasError?)
}
