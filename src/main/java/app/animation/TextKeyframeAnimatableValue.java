/*
 * Keyframed value over ScaleValue entries; createAnimator builds a ScaleKeyframeAnimation from the
 * inherited list, and AnimatableTransformValue uses this type for scale.
 */
package app.animation;

import java.util.List;

public final class TextKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<frame.ScaleValue, frame.ScaleValue> {
    public TextKeyframeAnimatableValue(List<frame.Keyframe<frame.ScaleValue>> keyframes) {
      super(keyframes);
    }

    @Override
    public keyframe.KeyframeAnimation<frame.ScaleValue, frame.ScaleValue> createAnimator() {
      return new keyframe.ScaleKeyframeAnimation(keyframes);
    }
  }
