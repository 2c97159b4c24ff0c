// Plain stand-in for the Yodo1 MAS ad SDK's error (com.yodo1.mas), which no registry here serves; the ad
// service is not rebuilt.
package com.yodo1.mas.error

class Yodo1MasError(val message: String)
