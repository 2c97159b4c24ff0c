/*
 * Lists the four ad formats that AdHandler.showAd dispatches on.
 */
package org.schabi.newpipe.util

enum class AdType {
    INTERSTITIAL,
    REWARDED,
    NATIVE,
    BANNER
}
