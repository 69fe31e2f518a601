package app.player

import com.ixvidex.handgun.app.player.TimeLine

/**
 * Every callback carries the TimeLine that raised it along with the current position.
 */
interface TimeLineListener {
    fun onPositionUpdated(timeLine: TimeLine, position: Long, fragmentIndex: Int)
    fun onPlayStateChanged(timeLine: TimeLine, position: Long, isPlaying: Boolean)

    fun onSeekTo(timeLine: TimeLine, position: Long)
}
