/*
 * Keyframed gradient value: its keyframes hold GradientColor entries, and createAnimator returns a
 * GradientKeyframeAnimation built on that same list.
 */
package app.animation;

import java.util.List;

public final class GradientKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<model.GradientColor, model.GradientColor> {
    public GradientKeyframeAnimatableValue(List<frame.Keyframe<model.GradientColor>> keyframes) {
      super(keyframes);
    }
    @Override
    public keyframe.KeyframeAnimation<model.GradientColor, model.GradientColor> createAnimator() {
      return new keyframe.GradientKeyframeAnimation(keyframes);
    }
  }
