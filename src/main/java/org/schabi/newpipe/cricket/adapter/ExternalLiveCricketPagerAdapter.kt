/*
 * Supplies the two pages of a ViewPager2. Position 0 is the channel-links page and position 1 is
 * the web-links page. FragmentStateAdapter creates each page through its newInstance factory and
 * restores its saved state.
 */
package org.schabi.newpipe.cricket.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.schabi.newpipe.cricket.ChannelLinksFragment
import org.schabi.newpipe.cricket.WebLinksFragment

class ExternalLiveCricketPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ChannelLinksFragment.newInstance()
            1 -> WebLinksFragment.newInstance()
            else -> ChannelLinksFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        // This count must match the positions handled in createFragment.
        return 2
    }
}
