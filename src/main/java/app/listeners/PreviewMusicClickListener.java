/*
 * Click listener that acts according to mode, with first and second holding the two captured
 * objects, whose types depend on the mode. With mode 0 it handles the preview-music toggle of a
 * PlaybackControls, and second is a Context. It passes 1.0F or 0.0F to x0 of the last player, logs
 * an analytics event, saves the flag under PREVIEW_MUSIC_ENABLE, and finally flips the toggle. Any
 * other mode forwards a lesson click to LessonsRecyclerController.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsLogger;
import databinding.DetailsBinding;

import com.ixvidex.handgun.app.lessons.LessonsRecyclerController;

import domain.models.LessonDomainModel;

public final class PreviewMusicClickListener implements View.OnClickListener {

    public final int mode;
    public final Object first;
    public final Object second;

    public PreviewMusicClickListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch(this.mode) {
            case 0:
                PlaybackControls playbackControls = (PlaybackControls) this.first;
                Context context = (Context) this.second;
                ta.m_2.e(playbackControls, "this$0");
                DetailsBinding binding = playbackControls.binding;
                // A null binding never reaches the toggle: each of the three binding reads in this
                // branch ends in a throw when it is null.
                if (binding == null) {
                    ta.m_2.j("binding");
                    throw null;
                }
                // Every read of checked happens before toggle() at the end of the branch. Example:
                // checked true gives x0(1.0F), the event preview_music_enable and a saved true,
                // and only then does the toggle flip.
                if (binding.musicToggle.checked) {
                    com.google.android.exoplayer2.j_2 musicPlayer = playbackControls.lastPlayer;
                    if (musicPlayer != null) {
                        ((com.google.android.exoplayer2.k_2) musicPlayer).x0(1.0F);
                    }
                } else {
                    com.google.android.exoplayer2.j_2 musicPlayer = playbackControls.lastPlayer;
                    if (musicPlayer != null) {
                        ((com.google.android.exoplayer2.k_2) musicPlayer).x0(0.0F);
                    }
                }

                ta.m_2.b(context);
                DetailsBinding detailsBinding = playbackControls.binding;
                if (detailsBinding == null) {
                    ta.m_2.j("binding");
                    throw null;
                }
                // The value logged and saved is read again from the binding, not taken from the
                // earlier branch, but it is the same pre-toggle state.
                boolean isEnabled = detailsBinding.musicToggle.checked;
                if (isEnabled) {
                    AnalyticsLogger.getInstance().logEvent(new Bundle(), "preview_music_enable");
                } else {
                    AnalyticsLogger.getInstance().logEvent(new Bundle(), "preview_music_disable");
                }

                SharedPreferences shared = androidx.preference.a_2.a(context);

                ta.m_2.b(shared);
                SharedPreferences.Editor editor = shared.edit();
                ta.m_2.d(editor, "editor");

                editor.putBoolean("PREVIEW_MUSIC_ENABLE", isEnabled);
                // apply commits the edit to memory and writes it to disk in the background, so the
                // click does not wait on storage.
                editor.apply();

                DetailsBinding toggleBinding = playbackControls.binding;
                if (toggleBinding == null) {
                    ta.m_2.j("binding");
                    throw null;
                }
                toggleBinding.musicToggle.toggle();
                return;
            default:
                // In this mode first is the lesson and second is the controller. The clicked view
                // is passed on as well.
                LessonDomainModel lessonDomainModel = (LessonDomainModel) this.first;
                LessonsRecyclerController.onLessonClick(
                        (LessonsRecyclerController) this.second, lessonDomainModel, v);
                return;
        }


    }
}
