/*
 * Builds a SoundPool that plays at most one stream at a time.
 */
package com.ixvidex.handgun.app.feedback.camera

import android.media.SoundPool

object SoundPoolFactory : () -> SoundPool {
  override fun invoke(): SoundPool {
    return SoundPool.Builder().setMaxStreams(1).build()
  }
}
