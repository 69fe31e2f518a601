/*
 * Animates a point whose x and y come from two independent float keyframe values rather than from
 * one list of point keyframes. createAnimator joins the two float animators into one
 * split-dimension animation. The value is static only when both axes are.
 */
package app.animation;

import android.graphics.PointF;

import java.util.List;

public final class SplitDimensionPathAnimatableValue implements AnimatableValue<PointF, PointF> {

    public final FloatKeyframeAnimatableValue xAnimatable;
    public final FloatKeyframeAnimatableValue yAnimatable;

    public SplitDimensionPathAnimatableValue(
        FloatKeyframeAnimatableValue xAnimatable, FloatKeyframeAnimatableValue yAnimatable) {
      this.xAnimatable = xAnimatable;
      this.yAnimatable = yAnimatable;
    }

    @Override
    public keyframe.KeyframeAnimation<PointF, PointF> createAnimator() {
      return new keyframe.SplitDimensionKeyframeAnimation(
          (keyframe.FloatKeyframeAnimation) xAnimatable.createAnimator(),
          (keyframe.FloatKeyframeAnimation) yAnimatable.createAnimator());
    }

    @Override
    public List<frame.Keyframe<PointF>> getKeyframes() {
      // No single list of point keyframes exists here, so keyframes must be read from xAnimatable
      // and yAnimatable instead.
      throw new UnsupportedOperationException(
          "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
      return xAnimatable.isStatic() && yAnimatable.isStatic();
    }
  }
