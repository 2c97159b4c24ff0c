// Stand-in for the feed host cricket-feeds.example, which can't be had here: okhttp's mockwebserver serves the
// files under stubs/ on loopback, and the networking client sends the feed host's requests there.
package org.schabi.newpipe

import com.androidnetworking.AndroidNetworking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import java.io.Closeable
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class FeedHost : Dispatcher(), Closeable {
    /** A response put here under a path answers that path in place of the file under stubs/. */
    val responses = ConcurrentHashMap<String, MockResponse>()
    val server = MockWebServer()

    init {
        server.dispatcher = this
        server.start()
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), OkHttpClient.Builder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build())
    }

    override fun dispatch(request: RecordedRequest) = responses[request.path]
        ?: File("stubs" + request.path).takeIf { it.isFile }?.let { MockResponse().setBody(it.readText()) }
        ?: MockResponse().setResponseCode(404)

    override fun close() = server.shutdown()
}
