/*
 * Keyframed float value whose animator is a FloatKeyframeAnimation over the inherited keyframes;
 * only the list constructor yields an instance.
 */
package app.animation;

import java.util.List;

public final class FloatKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<Float, Float> {
    // Not usable: always throws.
    public FloatKeyframeAnimatableValue() {
      super(null);
      throw null;
    }

    public FloatKeyframeAnimatableValue(List<frame.Keyframe<Float>> keyframes) {
      super(keyframes);
    }

    public keyframe.KeyframeAnimation<Float, Float> createAnimator() {
      return new keyframe.FloatKeyframeAnimation(keyframes);
    }
  }
