/*
 * Turns a thumbnail URL into its maxresdefault form by string replacement. It logs the video ID
 * taken from the path, and on null input it returns a marker string.
 */
package org.schabi.newpipe.util

class HdThumbnailHelper {

    fun getHdThumbnail(urlString: String?): String? {
        var hdThumbnailUrl: String? = null
        try {
            if (urlString != null) {
                // Extract the video ID from the URL
                val videoIdStartIndex = urlString.indexOf("/vi/") + "/vi/".length
                // For ".../vi/abc/hqdefault.jpg", the start index is just past "/vi/" and the end
                // index is the next "/", so the ID is "abc". If there is no "/" after the start,
                // the end is -1 and substring throws.
                val videoIdEndIndex = urlString.indexOf("/", videoIdStartIndex)
                val videoId = urlString.substring(videoIdStartIndex, videoIdEndIndex)

                // Replace "hqdefault.jpg" with "maxresdefault.jpg"
                hdThumbnailUrl = urlString.replace("/hqdefault.jpg", "/maxresdefault.jpg")

                // Print the videoId and converted HD URL
                println("Video ID: $videoId")
                println("Converted URL: $hdThumbnailUrl")
            } else {
                // Null input gives the literal "urlMissing", not null.
                hdThumbnailUrl = "urlMissing"
            }
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
            // When slicing fails, the input is returned unchanged, without the replacement.
            hdThumbnailUrl = urlString
        }
        return hdThumbnailUrl
    }
}
