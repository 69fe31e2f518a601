/*
 * A seek bar for a playlist of segments. Setting videoSpaces gives the segment lengths; their sum
 * becomes the duration. onLayout computes the touch area (bounds) and the thinner track
 * (contentBounds). updateProgress places progressRect.right, from scrubTime while dragging or from
 * position within the segment at windowIndex otherwise. onDraw rebuilds segmentRects on every
 * pass, and updateProgress reads them, so non-dragging progress stays at zero until a draw has
 * happened. Touch down starts a drag and calls onSeekTo, moves call onPositionUpdated with a
 * segment index, and up or cancel ends in stopTracking, which calls onPlayStateChanged.
 */
package com.ixvidex.handgun.app.player

import com.google.android.exoplayer2.util.Util
import com.ixvidex.handgun.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.player.TimeLineListener
import logging.AppLogger
import java.util.Formatter
import java.util.Locale

class TimeLine(context: Context, attrs: AttributeSet?) :
  View(context, attrs) {

  companion object {
    const val DEFAULT_INDEX = 0
    /**
     * Marks an unknown duration or position, and is checked before either is used for scaling.
     */
    private const val TIME_UNSET = -9223372036854775807L
  }

  private val density: Float = context.resources.displayMetrics.density
  /**
   * Sizes are dp values times density, with 0.5 added for rounding; at density 2 the track is 4.5
   * px, the bar is 52 px after toInt, and the gap is 8.5 px.
   */
  private val trackHeight: Float = (2f * density + 0.5f)
  private val barHeight = (26f * density + 0.5f).toInt()
  private val segmentGap: Float = (4f * density + .5f)

  private val thumbSize = context.resources.getDimensionPixelSize(R.dimen.time_line_thumb_normal).toFloat()
  private val minThumbSize = (0f * density + 0.5f)
  private val pressedThumbSize =
    context.resources.getDimensionPixelOffset(R.dimen.time_line_thumb_pressed).toFloat()

  // Horizontal inset of the track so that the largest thumb fits inside the bounds
  private val thumbOffset: Float =
    (minThumbSize.coerceAtLeast(thumbSize.coerceAtLeast(pressedThumbSize)) + 1) / 2f

  private var listener: TimeLineListener? = null
  private var dragging = false
  private var scrubTime: Long = 0
  private var windowIndex: Int = DEFAULT_INDEX
  private var spaceCount: Int = 0
  private var duration: Long = TIME_UNSET
  private var position: Long = TIME_UNSET
  /**
   * Setting the lengths also updates spaceCount and the duration; for example [10000, 20000] gives
   * 2 segments and a duration of 30000, and setDuration then recomputes progress.
   */
  var videoSpaces = emptyList<Long>()
    set(value) {
      field = value
      spaceCount = value.size
      setDuration(videoSpaces.sum())
    }

  private val bounds = RectF()
  private val segmentRects = mutableListOf<RectF>()
  private val contentBounds = RectF()
  private val progressRect = RectF()
  private val segmentPaint = Paint()
  private val trackPaint = Paint()
  private val thumbPaint = Paint()

  private val formatBuilder = StringBuilder()
  private val formatter = Formatter(formatBuilder, Locale.getDefault())

  private val touchPoint = PointF()
  private val pendingRunnable = Runnable { stopTracking(false) }

  init {
    @Suppress("LeakingThis")
    isFocusable = true

    val res: Resources = context.resources
    segmentPaint.color = res.getColor(R.color.time_line_segment_2, null)
    thumbPaint.color = res.getColor(R.color.time_line_segment_2, null)
    trackPaint.color = res.getColor(R.color.notificationTextColor, null)

    thumbPaint.isAntiAlias = true
  }

  fun setListener(listener: TimeLineListener) {
    this.listener = listener
  }

  private fun setDuration(value: Long) {
    AppLogger.logger.log("setDuration() called with: duration = [$value]")
    this.duration = value

    // If the duration becomes unknown in the middle of a drag, the drag ends and is reported as
    // canceled.
    if (dragging && value == TIME_UNSET)
      stopTracking(true)

    updateProgress()
  }

  /**
   * The value is a position within the segment at windowIndex, not within the whole timeline; the
   * accessibility description becomes that position formatted as a time.
   */
  fun setPosition2(windowIndex: Int, value: Long) {
    AppLogger.logger.log("setPosition() called with: windowIndex = [$windowIndex], position = [$value]")
    this.position = value
    this.windowIndex = windowIndex

    contentDescription = progressText
    updateProgress()
  }

  /**
   * Clears the drag state, lets the parent intercept touches again, and reports the last scrub
   * time along with whether the gesture was canceled.
   */
  fun stopTracking(canceled: Boolean) {
    removeCallbacks(pendingRunnable)

    dragging = false
    isPressed = false
    parent?.requestDisallowInterceptTouchEvent(false)

    invalidate()
    listener?.onPlayStateChanged(this, scrubTime, canceled)
  }

  private val progressText: String
    get() = Util.getStringForTime(formatBuilder, formatter, position)

  private val scrubberPosition: Float
    get() {
      if (
        (contentBounds.width() <= 0)
        || (duration == TIME_UNSET)
      ) return 0f

      // Maps the progress width back to a time over the whole duration; for example 250 px of a
      // 500 px track with a duration of 30000 gives 15000.
      return (progressRect.width() * duration / contentBounds.width())
    }

  fun updateProgress() {
    progressRect.set(contentBounds)

    if (dragging) {
      // While dragging, the fill is proportional to scrubTime over the whole duration, and gaps
      // between segments are ignored.
      val newPosition = contentBounds.width() * scrubTime / duration
      progressRect.right = (contentBounds.left + newPosition).coerceAtMost(contentBounds.right)
    } else if ((windowIndex >= spaceCount) || (windowIndex >= segmentRects.size)) {
      progressRect.right = 0f
    } else {
      // Despite the name, this is the length of the current segment, and the position is scaled by
      // it into that segment's rectangle.
      val segmentStart: Long = if (videoSpaces.isEmpty()) 0 else videoSpaces[windowIndex]

      val currentSegmentRect: RectF =
        if (segmentRects.isEmpty())
          RectF()
        else
          segmentRects[windowIndex]

      if ((duration <= 0)) {
        progressRect.right = contentBounds.left
      } else {
        // For example, a 200 px segment rect starting at 100, a segment length of 20000 and a
        // position of 5000 give a right edge of 150.
        val newPosition = (currentSegmentRect.width() * position) / segmentStart
        progressRect.right = (currentSegmentRect.left + newPosition).coerceAtMost(contentBounds.right)
      }
    }

    invalidate()
  }

  /**
   * The track width is converted to dp, and the delay is the duration divided by twice that width,
   * so each update moves about half a dp; 300 dp and 60000 give 100. It is Long.MAX_VALUE when the
   * width or duration is zero or the duration is unknown.
   */
  val preferredUpdateDelay: Long
    get() = (contentBounds.width().toInt() / density)
      .let { width ->
        if (width != 0f && (duration != 0L) && (duration != TIME_UNSET)) {
          (duration / (2f * width)).toLong()
        } else {
          Long.MAX_VALUE
        }
      }

  /**
   * Track width minus the gaps between segments; 3 segments with an 8.5 px gap lose 17 px.
   */
  private val widthWithoutSpaces get() = contentBounds.width() - ((spaceCount - 1) * segmentGap)

  override fun onDraw(canvas: Canvas) {
    canvas.save()

    val vOffset = contentBounds.centerY()
    val height = contentBounds.height()
    val startPosition = contentBounds.left
    val endPosition: Float = contentBounds.right
    val segmentTop = vOffset - height / 2f
    val segmentBottom: Float = segmentTop + height
    // A single segment without a known duration shows only the track
    var drawProgress = true

    segmentRects.clear()

    // With one segment, its track is drawn only when the progress does not reach the right edge,
    // because otherwise the fill covers it.
    if (spaceCount == 1) {
      RectF(startPosition, segmentTop, endPosition, segmentBottom).let { rect ->
        segmentRects.add(rect)

        if (duration <= 0) {
          canvas.drawRect(rect, trackPaint)
          drawProgress = false
        } else if (startPosition.coerceAtLeast(progressRect.right) < contentBounds.right) {
          canvas.drawRect(rect, trackPaint)
        }
      }
    } else if (spaceCount > 1) {
      var i = 0

      // Each length is clamped to [0, duration], and its width is its share of widthWithoutSpaces;
      // with 491.5 px and lengths of 10000 and 20000 out of 30000, the widths are about 163.8 px
      // and 327.7 px.
      videoSpaces.map { Util.constrainValue(it, 0L, duration) }.forEach { value ->
        val startPosition =
          if (i == 0)
            contentBounds.left
          else
            (segmentRects[i - 1].right + segmentGap)

        val endPosition = startPosition + (widthWithoutSpaces * value) / duration

        RectF(startPosition, segmentTop, endPosition, segmentBottom).let { rect ->
          segmentRects.add(rect)
          canvas.drawRect(rect, trackPaint)
        }

        i++
      }
    }

    if (drawProgress) {
      if (spaceCount > 1) {
        // Collects every segment that lies fully left of the progress edge, plus the segment
        // containing the edge clipped at that edge; segments starting at or past the edge are
        // skipped by returning early.
        val touchedSegments: List<RectF> = segmentRects
          .fold(mutableListOf<RectF>()) { acc, rectF ->
            acc += when {
              rectF.left >= progressRect.right -> return@fold acc

              rectF.right >= progressRect.right -> {
                acc += RectF(
                  rectF.left,
                  segmentTop,
                  progressRect.right,
                  segmentBottom,
                )

                return@fold acc
              }

              else -> rectF
            }

            acc
          }

        for (rectF in touchedSegments) {
          canvas.drawRect(rectF, segmentPaint)
        }
      } else if (progressRect.width() > 0) {
        canvas.drawRect(
          progressRect.left,
          segmentTop,
          progressRect.right,
          segmentBottom,
          segmentPaint
        )
      }
    }

    if (duration > 0L) {
      // The thumb sits at the progress edge, clamped to the track. It is full pressed size while
      // dragging or focused, normal size when enabled, and otherwise the minimum size.
      val cx = Util.constrainValue(progressRect.right, progressRect.left, contentBounds.right)
      canvas.drawCircle(
        cx,
        progressRect.centerY(),
        (if (dragging || isFocused)
          pressedThumbSize
        else if (isEnabled)
          thumbSize
        else
          minThumbSize) / 2f,
        thumbPaint,
      )
    }

    canvas.restore()
  }

  override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

    // Losing focus in the middle of a drag ends it as not canceled.
    if (dragging && !gainFocus) {
      stopTracking(false)
    }
  }

  /**
   * bounds is a barHeight-tall strip centered vertically that serves as the touch target;
   * contentBounds is the thin track inside it, inset by thumbOffset on each side. A height of 52
   * and a track of 4.5 put the track top at 23.75.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val contentHeight: Int = bottom - top

    val barLeft = paddingLeft.toFloat()
    val barRight: Float = ((right - left) - paddingRight).toFloat()
    val progressY = (contentHeight - barHeight) / 2f
    val contentTop = (contentHeight - trackHeight) / 2f

    bounds.set(barLeft, progressY, barRight, progressY + barHeight)
    contentBounds.set(
      bounds.left + thumbOffset,
      contentTop,
      bounds.right - thumbOffset,
      contentTop + trackHeight,
    )

    updateProgress()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
    val measuredHeight =
      when (heightMode) {
        // A height of barHeight is used when unconstrained, the exact size when exact, and
        // barHeight capped at the limit otherwise; the width always takes the spec size.
        MeasureSpec.UNSPECIFIED -> barHeight
        MeasureSpec.EXACTLY -> heightSize
        else -> barHeight.coerceAtMost(heightSize)
      }

    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Touches are ignored when disabled or when the duration is zero or unknown; TIME_UNSET is
    // negative, so it also fails this check.
    if (!isEnabled || (duration <= 0))
      return false

    touchPoint.set(event.x, event.y)
    val x = touchPoint.x
    val y = touchPoint.y

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        // A drag starts only inside the taller bounds strip. It seeks at once and stops the parent
        // from taking the gesture.
        if (bounds.contains(x, y)) {
          progressRect.right = Util.constrainValue(x, contentBounds.left, contentBounds.right)
          scrubTime = scrubberPosition.toLong()
          dragging = true
          isPressed = true
          parent?.requestDisallowInterceptTouchEvent(true)
          listener?.onSeekTo(this, scrubTime)
          updateProgress()

          return true
        }
      }

      MotionEvent.ACTION_MOVE -> {
        if (dragging) {
          progressRect.right = Util.constrainValue(x, contentBounds.left, contentBounds.right)
          val position1 = scrubberPosition
          val time = position1.toLong()

          // The index is the first segment whose running total reaches scrubTime; for [10000,
          // 20000], a time of 15000 gives index 1. A time beyond the total keeps index 0.
          if (scrubTime != time) {
            scrubTime = time

            var index = DEFAULT_INDEX
            var total: Long = 0

            listener?.let { listener ->
              for ((spaceIndex, videoSpace) in videoSpaces.withIndex()) {
                total += videoSpace
                if (scrubTime <= total) {
                  index = spaceIndex
                  break
                }
              }

              listener.onPositionUpdated(
                this,
                scrubTime,
                index)
            }
          }

          updateProgress()
          return true
        }
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (dragging) {
          // ACTION_CANCEL is reported as a canceled scrub, and ACTION_UP as a completed one.
          stopTracking(event.action == MotionEvent.ACTION_CANCEL)
          return true
        }
      }
    }

    return false
  }
}
