/*
 * Holds one playlist entry's display data; progress, isPlaying and type can change, starting at 0,
 * false and Previous.
 */
package com.ixvidex.handgun.app.player.playlist

import com.ixvidex.handgun.app.player.playlist.PlayListItemModel.PlaybackType

data class PlayListModel(

    val id: String,

    val title: String,

    val imagePreview: String,

    val duration: Long,

    var progress: Float = 0F,

    var isPlaying: Boolean = false,

    var type: PlaybackType = PlaybackType.Previous,
)
