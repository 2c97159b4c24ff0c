/*
 * Shows a list of web links to live cricket scores and opens a tapped link in a Custom Tab. The
 * view binding lives only between onCreateView and onDestroyView. setupUI runs once the view
 * exists. It asks the fragment-scoped view model for data only when no list is held yet, and it
 * pushes each list the view model emits into the adapter.
 */
package org.schabi.newpipe.cricket

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import org.schabi.newpipe.cricket.adapter.CricketChannelsAdapter
import org.schabi.newpipe.cricket.viewmodel.CricketChannelsViewModel
import org.schabi.newpipe.databinding.FragmentChannelLinksBinding

class WebLinksFragment : Fragment() {

    private var _binding: FragmentChannelLinksBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, so it may
     * only be touched while the view exists.
     */
    private val binding get() = _binding!!

    private var cricketChannelsAdapter = CricketChannelsAdapter()
    private val viewModel: CricketChannelsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChannelLinksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
    }

    /**
     * The observer is tied to viewLifecycleOwner, so list updates stop reaching the adapter once
     * this view is destroyed.
     */
    private fun setupUI() {
        // Initialize RecyclerView
        binding.channelsRv.apply {
            // The RecyclerView's own size does not depend on how many items the adapter holds.
            setHasFixedSize(true)
            adapter = cricketChannelsAdapter
        }

        // Fetch channels using ViewModel
        if (viewModel.channels.value.isNullOrEmpty())
            // The view model outlives a recreated view, for example after rotation, so an already
            // loaded list is not fetched again. A failed fetch leaves an empty list, which
            // triggers a new request the next time the view is created.
            viewModel.fetchLiveScoredWeb(requireContext())


        // Observe LiveData from ViewModel
        viewModel.channels.observe(viewLifecycleOwner) { channels ->
            // Update adapter with the list of channels
            cricketChannelsAdapter.differ.submitList(channels.toList())
        }


        // Each tap parses the item's channelLink and launches it in a Custom Tab with default
        // styling.
        cricketChannelsAdapter.setItemClickListener { channel ->
            val webpage = Uri.parse(channel.channelLink)
            val intent = CustomTabsIntent.Builder().build()
            intent.launchUrl(requireContext(), webpage)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here to release the view
        // hierarchy.
        _binding = null
    }

    companion object {
        fun newInstance(): WebLinksFragment {
            return WebLinksFragment()
        }
    }
}
