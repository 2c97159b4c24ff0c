package org.schabi.newpipe.cricket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import org.schabi.newpipe.R
import org.schabi.newpipe.cricket.model.CricketChannelModel

/**
 * Rows of a channel's image and name. The list is handed in through differ; a tapped row goes to the
 * listener set with setItemClickListener.
 */
class CricketChannelsAdapter : RecyclerView.Adapter<CricketChannelsAdapter.ChannelViewHolder>() {
    private var onItemClickListener: ((CricketChannelModel) -> Unit)? = null

    private val differCallback = object : DiffUtil.ItemCallback<CricketChannelModel>() {
        override fun areItemsTheSame(oldItem: CricketChannelModel, newItem: CricketChannelModel) =
            oldItem.channelLink == newItem.channelLink

        override fun areContentsTheSame(oldItem: CricketChannelModel, newItem: CricketChannelModel) =
            oldItem == newItem
    }
    val differ = AsyncListDiffer(this, differCallback)

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val channelIv: ImageView = itemView.findViewById(R.id.channelIv)!!
        val channelNameTv: TextView = itemView.findViewById(R.id.channelNameTv)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_cricket_channel, parent, false)
    )

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = differ.currentList[position]
        holder.channelNameTv.text = channel.channelName
        Glide.with(holder.itemView).load(channel.imageUrl).into(holder.channelIv)
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(channel) }
    }

    override fun getItemCount() = differ.currentList.size

    fun setItemClickListener(listener: (CricketChannelModel) -> Unit) {
        onItemClickListener = listener
    }
}
