// Stand-in for Fast Android Networking's error, which no registry here serves.
package com.androidnetworking.error

class ANError(message: String, cause: Throwable?) : Exception(message, cause)
