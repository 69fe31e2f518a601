package com.ixvidex.handgun.app.feedback.camera

import android.media.SoundPool
import com.ixvidex.handgun.R

/** The record screen's start/stop sounds; each type keeps the id its sound got when loaded. */
class CameraSounds(val soundPool: SoundPool = SoundPoolFactory()) {

    enum class Type(val resId: Int) {
        Start(R.raw.camera_record_start), Stop(R.raw.camera_record_stop);

        var soundId = 0
    }

    fun play(type: Type) {
        soundPool.play(type.soundId, 1f, 1f, 1, 0, 1f)
    }
}
