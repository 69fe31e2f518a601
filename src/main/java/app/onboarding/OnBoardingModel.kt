/*
 * Onboarding page content; a null mediaSource binds a page without video.
 */
package app.onboarding

import com.google.android.exoplayer2.source.MediaSource

data class OnBoardingModel(
    val title: String,
    val description: String,
    var mediaSource: MediaSource? = null
)
