/*
 * Contract for keyframed values: keyframe list, static check, animator creation.
 */
package app.animation;

import java.util.List;

public interface AnimatableValue<K, A> {

  keyframe.KeyframeAnimation<K, A> createAnimator();

  List<frame.Keyframe<K>> getKeyframes();

  boolean isStatic();
}
