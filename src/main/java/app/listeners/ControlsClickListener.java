package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.EmailComposer;
import com.ixvidex.handgun.app.databinding.FragmentContactUsBinding;
import app.ui2.CustomSnackbar;
import app.snackbar.SnackbarType;

import com.ixvidex.handgun.app.settings.ContactUsFragment;

public final class ControlsClickListener implements View.OnClickListener {
    public final int id;

    public final Object target;

    public ControlsClickListener(Object target, int id) {
        super();
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Case 0: state 1 or 4 calls f() on both players; otherwise a() is called when there is no
        // player or j() is true, and f() when j() is false.
        switch(this.id) {
            case 0:
                PlaybackControls controls = (PlaybackControls) this.target;
                ta.m_2.e(controls, "this$0");
                com.google.android.exoplayer2.j_2 player = controls.player;
                // The state stays null when there is no player, which falls through to the a()
                // path.
                Integer playbackState = null;
                if (player != null) {
                    playbackState = ((com.google.android.exoplayer2.k_2) player).A();
                }

                fb.a_2.b_2 logger = fb.a_2.a;
                logger.a("initPlayerController: onClick state = " + playbackState);

                // Null is tested first because the comparison unboxes playbackState and would
                // throw on null.
                if (playbackState == null || playbackState != 1) {
                    if (playbackState == null || playbackState != 4) {

                        com.google.android.exoplayer2.j_2 currentPlayer = controls.player;
                        if (currentPlayer == null || ((com.google.android.exoplayer2.k_2) currentPlayer).j()) {

                            com.google.android.exoplayer2.j_2 mainPlayer = controls.player;
                            // player and lastPlayer are each optional, and every call is skipped
                            // for a null one.
                            if (mainPlayer != null) {
                                ((com.google.android.exoplayer2.d_2) mainPlayer).a();
                            }

                            com.google.android.exoplayer2.j_2 secondPlayer = controls.lastPlayer;
                            if (secondPlayer != null) {
                                ((com.google.android.exoplayer2.d_2) secondPlayer).a();
                            }

                            logger.a("postHideEvent: ");

                            // Every path reposts hideRunnable 2000 ms after this click, so each
                            // tap restarts the delay.
                            controls.removeHideEvent();
                            controls.handler.postDelayed(controls.hideRunnable, 2000L);
                            return;
                        }
                    }

                    com.google.android.exoplayer2.j_2 mainPlayer = controls.player;
                    if (mainPlayer != null) {
                        ((com.google.android.exoplayer2.d_2) mainPlayer).f();
                    }

                    com.google.android.exoplayer2.j_2 secondPlayer = controls.lastPlayer;
                    if (secondPlayer != null) {
                        ((com.google.android.exoplayer2.d_2) secondPlayer).f();
                    }

                    logger.a("postHideEvent: ");

                    controls.removeHideEvent();
                    controls.handler.postDelayed(controls.hideRunnable, 2000L);
                    return;
                }

                com.google.android.exoplayer2.j_2 mainPlayer = controls.player;
                if (mainPlayer != null) {
                    ((com.google.android.exoplayer2.d_2) mainPlayer).f();
                }

                com.google.android.exoplayer2.j_2 secondPlayer = controls.lastPlayer;
                if (secondPlayer != null) {
                    ((com.google.android.exoplayer2.d_2) secondPlayer).f();
                }

                logger.a("postHideEvent: ");

                controls.removeHideEvent();
                controls.handler.postDelayed(controls.hideRunnable, 2000L);
                return;
            default:
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.target;
                ta.m_2.e(contactUsFragment, "this$0");
                // If launching the email composer returns false, an error snackbar is shown on the
                // fragment's root view.
                Context context = contactUsFragment.c1();
                EmailComposer emailComposer = new EmailComposer(context);
                emailComposer.prepare();

                if (!emailComposer.launch()) {
                    // The binding is read through the fragment's first binding property.
                    ya.f_2<Object> property = ContactUsFragment.bindingProperties[0];

                    FragmentContactUsBinding binding =
                            (FragmentContactUsBinding) contactUsFragment.bindingDelegate.a(contactUsFragment, property);

                    ConstraintLayout root = binding.root;

                    ta.m_2.d(root, "getRoot(...)");
                    String message = contactUsFragment.z0(2132017586);
                    ta.m_2.d(message, "getString(...)");

                    CustomSnackbar.Companion.make(
                            root, message, SnackbarType.ERROR, null, null,
                            null).e();
                }

        }

    }
}
