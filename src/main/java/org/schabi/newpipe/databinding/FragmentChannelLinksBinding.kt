package org.schabi.newpipe.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.schabi.newpipe.R

/**
 * View binding of fragment_channel_links.xml, as the Android Gradle plug-in would generate it: the list is the
 * root view.
 */
class FragmentChannelLinksBinding(val root: RecyclerView, val channelsRv: RecyclerView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChannelLinksBinding {
            val root = inflater.inflate(R.layout.fragment_channel_links, parent, false) as RecyclerView
            if (attachToParent) parent?.addView(root)
            return FragmentChannelLinksBinding(root, root)
        }
    }
}
