package org.schabi.newpipe.util

import org.junit.Assert.assertEquals
import org.junit.Test

class HdThumbnailHelperTest {
    @Test
    fun anHqThumbnailBecomesMaxResAndNoUrlBecomesUrlMissing() {
        val hdThumbnailHelper = HdThumbnailHelper()
        assertEquals("https://i.ytimg.com/vi/dQw4w9WgXcQ/maxresdefault.jpg",
            hdThumbnailHelper.getHdThumbnail("https://i.ytimg.com/vi/dQw4w9WgXcQ/hqdefault.jpg"))
        assertEquals("urlMissing", hdThumbnailHelper.getHdThumbnail(null))
    }

    @Test
    fun aUrlWithNoSlashAfterTheVideoIdComesBackUnchanged() {
        assertEquals("https://i.ytimg.com/vi/dQw4w9WgXcQ",
            HdThumbnailHelper().getHdThumbnail("https://i.ytimg.com/vi/dQw4w9WgXcQ"))
    }
}
