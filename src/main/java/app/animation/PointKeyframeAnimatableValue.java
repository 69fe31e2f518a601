/*
 * Keyframed point value whose keyframes and output are both PointF; createAnimator builds a
 * PointKeyframeAnimation from the inherited list.
 */
package app.animation;

import android.graphics.PointF;

import java.util.List;

public final class PointKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<PointF, PointF> {
    public PointKeyframeAnimatableValue(List<frame.Keyframe<PointF>> keyframes) {
      super(keyframes);
    }

    @Override
    public keyframe.KeyframeAnimation<PointF, PointF> createAnimator() {
        return new keyframe.PointKeyframeAnimation(keyframes);
    }
  }
