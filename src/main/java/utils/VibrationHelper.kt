package utils

import android.content.Context

/** Vibration feedback for the record screen, made only on devices that have a vibrator. */
class VibrationHelper(val context: Context)
