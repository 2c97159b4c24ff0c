// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry here
// serves: only the members that this app calls. Requests go through OkHttp; see ANRequest.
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
