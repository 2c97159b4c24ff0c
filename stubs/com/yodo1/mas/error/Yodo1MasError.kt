// Plain stand-in for the Yodo1 MAS ad SDK's error, which no registry here serves.
package com.yodo1.mas.error

class Yodo1MasError(val message: String)
