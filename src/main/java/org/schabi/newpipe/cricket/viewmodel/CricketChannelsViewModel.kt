/*
 * Downloads a JSON list of cricket links and publishes it as LiveData for fragments to observe.
 * Both fetch methods write to the same channels field, so whichever response arrives last replaces
 * the list. They parse the same three keys per entry and differ only in the endpoint and the
 * top-level array key. A parse or network failure shows a Toast and posts an empty list rather
 * than keeping the old value.
 */
package org.schabi.newpipe.cricket.viewmodel

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONException
import org.json.JSONObject
import org.schabi.newpipe.cricket.model.CricketChannelModel

class CricketChannelsViewModel : ViewModel() {

    /**
     * Holds null until the first fetch completes. WebLinksFragment treats null and an empty list
     * alike as "needs fetching".
     */
    val channels = MutableLiveData<List<CricketChannelModel>>()
    fun fetchChannels(context: Context) {
        AndroidNetworking.get("https://cricket-feeds.example/api/channels_list.json")
            .setTag("fetchChannels")
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                // The whole list is built before posting, so one bad entry discards every entry.
                // For example, an array of three objects where the third lacks channelName posts
                // an empty list, not two items.
                override fun onResponse(response: JSONObject) {
                    try {
                        val channelList = mutableListOf<CricketChannelModel>()
                        val jsonArray = response.getJSONArray("yt_cricket_channels")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.get(i) as JSONObject
                            val channelImageLink = jsonObject.getString("channelImageLink")
                            val channelLink = jsonObject.getString("channelLink")
                            val channelName = jsonObject.getString("channelName")
                            // The constructor order is image, name, link, which differs from the
                            // order the keys are read.
                            channelList.add(CricketChannelModel(channelImageLink, channelName, channelLink))
                        }
                        // postValue delivers the list on the main thread whichever thread runs
                        // this callback. If several posts happen before delivery, observers
                        // receive only the last.
                        channels.postValue(channelList)
                    } catch (e: JSONException) {
                        // Handle JSON parsing exception
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                        channels.postValue(emptyList())
                    }
                }

                // This covers connection and HTTP failures. Posting an empty list clears what
                // observers show.
                override fun onError(anError: ANError) {
                    // Handle network error
                    Toast.makeText(context, anError.toString(), Toast.LENGTH_SHORT).show()
                    channels.postValue(emptyList())
                }
            })
    }

    /**
     * Same parsing and error handling as fetchChannels, but it reads a different endpoint and the
     * "yt_cricket_score" array. It also posts into the shared channels field, overwriting any list
     * fetchChannels produced in this view model.
     */
    fun fetchLiveScoredWeb(context: Context) {
        AndroidNetworking.get("https://cricket-feeds.example/api/webs_links.json")
            .setTag("fetchChannels")
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    try {
                        val channelList = mutableListOf<CricketChannelModel>()
                        val jsonArray = response.getJSONArray("yt_cricket_score")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.get(i) as JSONObject
                            val channelImageLink = jsonObject.getString("channelImageLink")
                            val channelLink = jsonObject.getString("channelLink")
                            val channelName = jsonObject.getString("channelName")
                            channelList.add(CricketChannelModel(channelImageLink, channelName, channelLink))
                        }
                        channels.postValue(channelList)
                    } catch (e: JSONException) {
                        // Handle JSON parsing exception
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                        // The empty list on failure lets the fragment's emptiness check request
                        // the data again on its next setup.
                        channels.postValue(emptyList())
                    }
                }

                override fun onError(anError: ANError) {
                    // Handle network error
                    Toast.makeText(context, anError.toString(), Toast.LENGTH_SHORT).show()
                    channels.postValue(emptyList())
                }
            })
    }



}
