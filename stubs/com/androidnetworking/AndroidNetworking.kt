// Stand-in for Fast Android Networking, which no registry here serves: the members this app calls, over OkHttp.
package com.androidnetworking

import android.content.Context
import com.androidnetworking.common.ANRequest
import okhttp3.OkHttpClient

object AndroidNetworking {
    internal var client = OkHttpClient()

    /** Every request goes through the given client from now on. */
    @JvmStatic
    fun initialize(context: Context, okHttpClient: OkHttpClient) {
        client = okHttpClient
    }

    @JvmStatic
    fun get(url: String) = ANRequest.GetRequestBuilder(url)
}
