package app.player.feedback;

import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;

/**
 * generatedComponent()'s result is cast to this type, so the component must implement it.
 */
public interface PlayerFeedbackInjector {
    void injectPlayerFeedbackFragment(PlayerFeedbackFragment fragment);
}
