/*
 * Seeks the player to the first window of the next drill, using the per-drill window counts the
 * controller holds.
 */
package app.player;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

public final class NextDrillClickListener implements View.OnClickListener {

    public final VideoPlayerController owner;

    public NextDrillClickListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");

        com.google.android.exoplayer2.ExoPlayer player = controller.getPlayer();

        // With no player, the click does nothing.
        if (player != null) {

            int windowIndex = player.getCurrentMediaItemIndex();
            Integer index = windowIndex;
            ArrayList windowItemCounts = controller.getWindowItemCounts();

            AppLogger.LOGGER.log("getNextDrillWindowPosition: index " + index + " drillsPartsCount " + windowItemCounts);

            // Example with counts [3, 2, 4]: if findWindowIndex returns 0, the sublist is [3] and
            // the seek goes to window 3. If it returns 2, min(2, 3) = 2 gives the sublist [3, 2],
            // and the seek goes to window 5, the start of the last drill.
            int nextDrillIndex = controller.findWindowIndex(windowIndex) + 1;
            List drillsSplit = windowItemCounts.subList(0, Integer.min(windowItemCounts.size() - 1, nextDrillIndex));

            // Window position of the next drill: sum of the part counts of the drills before it.
            int sum = 0;
            Iterator iterator = drillsSplit.iterator();
            while (iterator.hasNext()) {
                sum += ((Number) iterator.next()).intValue();
            }

            player.seekTo(sum, 0L);
        }
    }
}
