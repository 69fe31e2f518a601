/*
 * RecyclerView adapter for onboarding pages, each showing a title, a description and an optional
 * video. onCreateViewHolder inflates the page layout and assembles its binding by hand.
 * onBindViewHolder gives each holder a lazily built ExoPlayer and attaches a PlayerListener.
 * Playback is driven by window attachment: attach prepares the player and restarts it from the
 * start, and detach stops it. The holder keeps its player and listener between binds.
 */
package app.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui3.show
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings as ViewLookup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import databinding.OnBoardingVideoItemBinding as OnBoardingItemBinding
import logging.AppLogger

class OnBoardingAdapter(val context: Context, mediaSourceFactory: ProgressiveMediaSource.Factory) :
    RecyclerView.Adapter<OnBoardingAdapter.PageViewHolder>() {

    /**
     * Assigning a new list does not refresh the adapter by itself; getItemCount and
     * onBindViewHolder read whatever list is current.
     */
    var items: List<OnBoardingModel> = emptyList()


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val pageModel = items[position]
        AppLogger.log(
            "onBindViewHolder: position $position pageModel $pageModel"
        )
        val mediaSource = pageModel.mediaSource

        val binding = holder.binding
        if (mediaSource != null) {
            // Built once per holder and reused when the holder is rebound to other pages.
            if (holder.player == null) {
                holder.player =
                    ExoPlayer.Builder(context)
                        .build()
                        .also {
                            binding.player.player = it
                        }
            }
            val player = holder.player
            if (player != null) {
                player.repeatMode = Player.REPEAT_MODE_OFF
                player.setMediaSource(mediaSource)
                // Each page stops at the end of its video.
                player.pauseAtEndOfMediaItems = true
                val playerListener = PlayerListener(holder)
                // The previous listener is removed first so a rebound holder never has more than
                // one PlayerListener on its player.
                holder.listener?.let { player.removeListener(it) }
                player.addListener(playerListener)
                holder.listener = playerListener
            }
        } else {
            // A holder bound without media keeps any player it already has, emptied of media.
            holder.player?.clearMediaItems()
            // Without media, the loading animation stays visible because nothing is playing.
            binding.loading.show()
        }
        binding.title.text = pageModel.title
        binding.description.text = pageModel.description

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558595, parent, false)
        // Each child is looked up in turn; the first one not found is named in the error
        var missingId = 2131362049
        val description = ViewLookup.findChildViewById(view, 2131362049) as TextView?
        if (description != null) {
            missingId = 2131362311
            val loading = ViewLookup.findChildViewById(view, 2131362311) as LottieAnimationView?
            if (loading != null) {
                missingId = 2131362481
                val player = ViewLookup.findChildViewById(view, 2131362481) as StyledPlayerView?
                if (player != null) {
                    val root = view as ConstraintLayout
                    missingId = 2131362692
                    val title = ViewLookup.findChildViewById(view, 2131362692) as TextView?
                    if (title != null) {
                        val binding = OnBoardingItemBinding(description, loading, player, root, title)
                        return PageViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when a lookup returns null.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    /**
     * Each time a page scrolls into view, its video is prepared again, seeks to position 0 of
     * window 0, and plays as soon as it is ready.
     */
    override fun onViewAttachedToWindow(holder: PageViewHolder) {
        AppLogger.log("onViewAttachedToWindow: ${holder.bindingAdapterPosition}")
        holder.player?.apply {
            prepare()
            seekTo(0, 0L)
            playWhenReady = true
        }
    }

    override fun onViewDetachedFromWindow(holder: PageViewHolder) {
        AppLogger.log("onViewDetachedFromWindow: ${holder.bindingAdapterPosition}")
        // Stopping on detach halts the video off screen; the player is kept and prepared again on
        // the next attach.
        holder.player?.stop()
    }

    /**
     * The player and listener persist across binds; both start null until a bind with media.
     */
    class PageViewHolder(val binding: OnBoardingItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var player: ExoPlayer? = null
        var listener: Player.Listener? = null
    }

}
