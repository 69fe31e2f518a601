package app.onboarding

import com.google.android.exoplayer2.source.a_2

/**
 * mediaSource is optional. When it is null, the page shows its loading animation and no player is
 * created.
 */
data class OnBoardingModel(
    val title: String,
    val description: String,
    var mediaSource: a_2? = null
)
