/*
 * Holds one list entry: the image URL, the display name and the link opened on tap.
 */
package org.schabi.newpipe.cricket.model

data class CricketChannelModel(val imageUrl: String, val channelName: String, val channelLink: String)
