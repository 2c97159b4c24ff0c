/*
 * Shows a list of cricket channels in a RecyclerView and opens a tapped channel's link. The view
 * binding is created in onCreateView, the list and click handler are wired in onViewCreated
 * through setupUI, and the binding is cleared in onDestroyView, so binding may only be read
 * between those calls. Channels are fetched only when the view model holds none, and each list it
 * emits is copied before it goes to the adapter.
 */
package org.schabi.newpipe.cricket

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.schabi.newpipe.cricket.adapter.CricketChannelsAdapter
import org.schabi.newpipe.cricket.viewmodel.CricketChannelsViewModel
import org.schabi.newpipe.databinding.FragmentChannelLinksBinding

class ChannelLinksFragment : Fragment(){
    private var _binding: FragmentChannelLinksBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    private val binding get() = _binding!!
    private val viewModel by viewModels<CricketChannelsViewModel>()
    private var cricketChannelsAdapter = CricketChannelsAdapter()
    companion object {
        fun newInstance(): ChannelLinksFragment {
            return ChannelLinksFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding  = FragmentChannelLinksBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    private fun setupUI(){
        //recyclerview
        binding.apply {
            channelsRv.setHasFixedSize(true)
            channelsRv.adapter = cricketChannelsAdapter
        }

        // The view model outlives the fragment's view, so channels it already holds are reused
        // when the view is rebuilt, and no second fetch is made.
        if (viewModel.channels.value.isNullOrEmpty()) {
            viewModel.fetchChannels(requireContext())
        }
        viewModel.channels.observe(viewLifecycleOwner){cricketChannels->
            cricketChannelsAdapter.differ.submitList(cricketChannels.toList())
        }
        cricketChannelsAdapter.setItemClickListener { channel ->
            // Open the Channel
            //open youtube using the url
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(channel.channelLink))
            // Targets one app package first. If no activity can handle that, startActivity throws,
            // and the catch retries the same link with no package so any matching app can open it.
            intent.setPackage("com.google.android.youtube")
            try {
                startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(channel.channelLink))
                startActivity(intent)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment keeps no reference to a destroyed layout.
        _binding = null
    }

}
