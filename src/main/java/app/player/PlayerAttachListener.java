/*
 * Hook that the generated component is cast to in order to inject a PlayerActivity.
 */
package app.player;

import com.ixvidex.handgun.app.player.PlayerActivity;

public interface PlayerAttachListener {

    void injectPlayerActivity(PlayerActivity activity);
}
