package app.player.feedback;

import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;

/**
 * getComponent's result is cast to this type, so the component must implement it.
 */
public interface PlayerFeedbackInjector {
    void injectFragment(PlayerFeedbackFragment fragment);
}
