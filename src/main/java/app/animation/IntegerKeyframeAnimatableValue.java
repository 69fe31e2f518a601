/*
 * Keyframed integer value; each call to createAnimator hands the inherited keyframe list to a new
 * IntegerKeyframeAnimation.
 */
package app.animation;

import java.util.List;

public final class IntegerKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<Integer, Integer> {
    public IntegerKeyframeAnimatableValue(List<frame.Keyframe<Integer>> keyframes) {
      super(keyframes);
    }

    @Override
    public keyframe.KeyframeAnimation<Integer, Integer> createAnimator() {
      return new keyframe.IntegerKeyframeAnimation(keyframes);
    }
  }
