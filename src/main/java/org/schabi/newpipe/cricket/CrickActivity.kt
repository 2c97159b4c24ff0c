/*
 * Hosts a tabbed screen: a ViewPager2 whose pages come from ExternalLiveCricketPagerAdapter,
 * linked to a TabLayout by TabLayoutMediator. The binding is inflated and set as content before
 * setupUI runs, so the pager and tab views exist when the adapter and mediator attach.
 */
package org.schabi.newpipe.cricket

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayoutMediator
import org.schabi.newpipe.cricket.adapter.ExternalLiveCricketPagerAdapter
import org.schabi.newpipe.databinding.ActivityCrickBinding

class CrickActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCrickBinding
    private var liveCricketPagerAdapter: ExternalLiveCricketPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCrickBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI(){
        setupViewPager()
    }
    private fun setupViewPager() {
        // The pager adapter is given the activity's fragment manager and lifecycle.
        liveCricketPagerAdapter = ExternalLiveCricketPagerAdapter(supportFragmentManager, lifecycle)

        binding.cricketVp2.adapter = liveCricketPagerAdapter
        // Attach the TabLayout with the ViewPager2
        TabLayoutMediator(binding.cricketTL, binding.cricketVp2) { tab, position ->
            when (position) {
                // Only positions 0 and 1 get a label. A tab at any other position is left without
                // text.
                0 -> tab.text = "Channels"
                1 -> tab.text = "Live Scores"
            }
        }.attach()
    }
}
