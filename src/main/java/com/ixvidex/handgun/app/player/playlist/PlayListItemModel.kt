/*
 * Epoxy model for one playlist row. Its attributes are set by the list's controller, and bind
 * copies them into the views each time the row is shown. The row's selected and activated states
 * depend on its PlaybackType and isPlaying.
 */
package com.ixvidex.handgun.app.player.playlist

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.base.KotlinEpoxyHolder
import app.image.ImageOptions
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.util.Util
import com.ixvidex.handgun.R
import java.util.Formatter

/**
 * One drill of the player's playlist: preview, title, duration and progress; the current drill is
 * selected.
 */
@EpoxyModelClass(layout = R.layout.item_play_list)
abstract class PlayListItemModel : EpoxyModelWithHolder<PlayListItemModel.Holder>() {

    /**
     * Only Current changes what bind shows; Previous and Next rows look the same.
     */
    enum class PlaybackType { Previous, Current, Next }

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var duration: Long = 0

    @EpoxyAttribute
    lateinit var imagePreview: String

    @EpoxyAttribute
    lateinit var type: PlaybackType

    @EpoxyAttribute
    @JvmField
    var isPlaying: Boolean = false

    @EpoxyAttribute
    var progress: Float = 0f

    /**
     * Left out of the model's hash, so a new listener instance alone does not count as a change or
     * force a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onClick: View.OnClickListener

    override fun bind(holder: Holder) = with(holder) {
        titleView.text = title
        // Duration is in milliseconds; ExoPlayer's formatter turns 35000 into "00:35".
        durationView.text = Util.getStringForTime(StringBuilder(), Formatter(), duration)
        // Progress is truncated to an int, so 42.9 becomes 42.
        progressView.progress = progress.toInt()
        rootView.isSelected = type == PlaybackType.Current
        // Activated only while playing, so a paused current row stays selected but not activated.
        rootView.isActivated = isPlaying && type == PlaybackType.Current
        Glide.with(imageView).load(imagePreview).apply(ImageOptions.defaultOptions()).into(imageView)
        rootView.setOnClickListener(onClick)
    }

    class Holder : KotlinEpoxyHolder() {
        val rootView: View by bindView(R.id.playListRoot)
        val imageView: ImageView by bindView(R.id.playListImage)
        val titleView: TextView by bindView(R.id.playListTitle)
        val durationView: TextView by bindView(R.id.playListDuration)
        val progressView: ProgressBar by bindView(R.id.playListProgress)
    }
}
