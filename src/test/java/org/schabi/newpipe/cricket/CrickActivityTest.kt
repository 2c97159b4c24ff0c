package org.schabi.newpipe.cricket

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.yandex.div.states.`R$string`
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.schabi.newpipe.FeedHost
import org.schabi.newpipe.R
import org.schabi.newpipe.idleUntil
import org.schabi.newpipe.listedRows
import org.schabi.newpipe.nameOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CrickActivityTest {
    private val feedHost = FeedHost()
    private val channels = "/api/channels_list.json"
    private val webLinks = "/api/webs_links.json"

    @After
    fun closeFeedHost() = feedHost.close()

    private fun feed(array: String, vararg names: String) = MockResponse().setBody("""{"$array": [${names.joinToString {
        """{"channelImageLink": "https://cricket-feeds.example/$it.png", "channelLink": "https://links.example/$it", "channelName": "$it"}"""
    }}]}""")

    private fun start() = Robolectric.buildActivity(CrickActivity::class.java).setup().get()

    private fun CrickActivity.showPage(position: Int) = findViewById<TabLayout>(R.id.cricketTL)!!.getTabAt(position)!!.select()

    @Test
    fun opensWithChannelsThenLiveScoresTabsOverTwoPages() {
        val activity = start()
        val tabs = activity.findViewById<TabLayout>(R.id.cricketTL)!!
        assertEquals(listOf("Channels", "Live Scores"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.cricketVp2)!!.adapter!!.itemCount)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("f0") is ChannelLinksFragment }
    }

    @Test
    fun stringIdsOfRStringResolveToTheStringsOfTheirNames() {
        val resources = start().resources
        for (field in `R$string`::class.java.fields) {
            assertEquals(field.name, resources.getResourceEntryName(field.getInt(null)))
        }
        assertEquals("Search…", resources.getString(`R$string`.abc_search_hint))
    }

    @Test
    fun channelsTabListsTheChannelFeedInOrder() {
        feedHost.responses[channels] = feed("yt_cricket_channels", "Alpha", "Bravo", "Charlie")
        val activity = start()
        idleUntil { listedRows(activity, 0).isNotEmpty() }
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), listedRows(activity, 0).map(::nameOf))
    }

    @Test
    fun tappingAChannelOpensItInYouTubeOrElseInAnyAppThatViewsIt() {
        feedHost.responses[channels] = feed("yt_cricket_channels", "Alpha")
        val activity = start()
        idleUntil { listedRows(activity, 0).isNotEmpty() }
        listedRows(activity, 0)[0].performClick()
        val inYouTube = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, inYouTube.action)
        assertEquals(Uri.parse("https://links.example/Alpha"), inYouTube.data)
        assertEquals("com.google.android.youtube", inYouTube.`package`)

        // With no YouTube app, its start throws; a browser is all that views the link.
        shadowOf(activity.application).checkActivities(true)
        val browser = ComponentName("org.example.browser", "Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        listedRows(activity, 0)[0].performClick()
        val anywhere = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("https://links.example/Alpha"), anywhere.data)
        assertNull(anywhere.`package`)
    }

    @Test
    fun liveScoresTabListsTheWebLinksFeed() {
        feedHost.responses[webLinks] = feed("yt_cricket_score", "Delta", "Echo")
        val activity = start()
        activity.showPage(1)
        idleUntil { listedRows(activity, 1).isNotEmpty() }
        assertEquals(listOf("Delta", "Echo"), listedRows(activity, 1).map(::nameOf))
    }

    @Test
    fun tappingAWebLinkOpensItInACustomTab() {
        feedHost.responses[webLinks] = feed("yt_cricket_score", "Delta")
        val activity = start()
        activity.showPage(1)
        idleUntil { listedRows(activity, 1).isNotEmpty() }
        listedRows(activity, 1)[0].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://links.example/Delta"), intent.data)
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    @Test
    fun anErrorStatusOrJsonWithoutItsArrayGivesAToastAndAnEmptyList() {
        feedHost.responses[channels] = MockResponse().setResponseCode(500)
        feedHost.responses[webLinks] = MockResponse().setBody("{}")
        val activity = start()
        idleUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals(0, listedRows(activity, 0).size)
        activity.showPage(1)
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("yt_cricket_score"))
        assertEquals(0, listedRows(activity, 1).size)
    }

    @Test
    fun aLoadedListIsReusedWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(CrickActivity::class.java).setup()
        idleUntil { listedRows(controller.get(), 0).isNotEmpty() }
        feedHost.server.takeRequest()
        controller.recreate()
        idleUntil { listedRows(controller.get(), 0).isNotEmpty() }
        assertNull(feedHost.server.takeRequest(500, TimeUnit.MILLISECONDS))
    }
}
