/*
 * Turns a list of PlayListModel entries into Epoxy item models, one per entry, copying each field
 * across and sending clicks to a listener by position. The listener is lateinit, so setListener
 * must be called before any item is clicked.
 */
package com.ixvidex.handgun.app.player.playlist

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import logging.AppLogger

class PlayListRecyclerController : TypedEpoxyController<List<PlayListModel>>() {

    private lateinit var listener: PlayListListener

    override fun buildModels(data: List<PlayListModel>) {

        data.forEachIndexed { index, playListModel ->

            AppLogger.instance.log("buildModels: index $index model ${playListModel.type} progress ${playListModel.progress}")

            add(
                PlayListItemModel_().apply {
                    // The list position serves as the Epoxy id, so the entry at index 2 gets id 2
                    // whatever its content.
                    id(index)
                    title(playListModel.title)
                    duration(playListModel.duration)
                    imagePreview(playListModel.imagePreview)
                    type(playListModel.type)
                    isPlaying(playListModel.isPlaying)
                    progress(playListModel.progress)
                    // The lambda keeps the index from this pass, not the model, so the listener
                    // gets a position.
                    onClick { view: View ->
                        this@PlayListRecyclerController.listener.onItemClick(index = index)
                    }
                }
            )
        }
    }

    fun setListener(listener: PlayListListener) {
        this.listener = listener
    }
}
