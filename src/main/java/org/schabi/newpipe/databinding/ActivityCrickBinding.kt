package org.schabi.newpipe.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.schabi.newpipe.R

/**
 * View binding of activity_crick.xml, as the Android Gradle plug-in would generate it.
 */
class ActivityCrickBinding(val root: LinearLayout, val cricketTL: TabLayout, val cricketVp2: ViewPager2) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityCrickBinding {
            val root = inflater.inflate(R.layout.activity_crick, null, false) as LinearLayout
            return ActivityCrickBinding(root, root.findViewById(R.id.cricketTL)!!, root.findViewById(R.id.cricketVp2)!!)
        }
    }
}
