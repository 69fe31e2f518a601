package com.ixvidex.handgun.app.player.playlist

/**
 * Receives the playlist index of a tapped row.
 */
interface PlayListListener {
    fun onItemClick(index: Int)
}
