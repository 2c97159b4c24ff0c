// The README's start: CrickActivity under Robolectric, its host here, with the feeds of stubs/api served on
// loopback by FeedHost. It prints each tab's title and the names that the tab lists. It is no test: it asserts
// nothing, and the test command does not run it.
package org.schabi.newpipe

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.schabi.newpipe.cricket.CrickActivity
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class CrickStart {
    @Test
    fun start() {
        FeedHost().use {
            val activity = Robolectric.buildActivity(CrickActivity::class.java).setup().get()
            val tabs = activity.findViewById<TabLayout>(R.id.cricketTL)!!
            for (position in 0 until tabs.tabCount) {
                tabs.getTabAt(position)!!.select()
                idleUntil { listedRows(activity, position).isNotEmpty() }
                println(tabs.getTabAt(position)!!.text)
                listedRows(activity, position).forEach { println("  " + nameOf(it)) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(CrickStart::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/** Runs the main looper, its clock moving on, while background work goes on, until the condition holds. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

/** The rows that the page at the given position of CrickActivity's pager shows. */
fun listedRows(activity: FragmentActivity, position: Int): List<View> =
    (activity.supportFragmentManager.findFragmentByTag("f$position")?.view as RecyclerView?)?.children?.toList()
        ?: emptyList()

fun nameOf(row: View) = row.findViewById<TextView>(R.id.channelNameTv)!!.text.toString()
