/*
 * Keyframed color value stored as Integer keyframes; createAnimator wraps the inherited list in a
 * ColorKeyframeAnimation.
 */
package app.animation;

import java.util.List;

public final class ColorKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<Integer, Integer> {
    public ColorKeyframeAnimatableValue(List<frame.Keyframe<Integer>> keyframes) {
      super(keyframes);
    }

    @Override
    public keyframe.KeyframeAnimation<Integer, Integer> createAnimator() {
      return new keyframe.ColorKeyframeAnimation(keyframes);
    }
  }
