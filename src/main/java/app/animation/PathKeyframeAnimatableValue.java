/*
 * Keyframed shape value: its keyframes store ShapeData, while its animator, a
 * ShapeKeyframeAnimation, is typed to produce Path output.
 */
package app.animation;

import android.graphics.Path;

import java.util.List;

public final class PathKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<model.ShapeData, Path> {
    public PathKeyframeAnimatableValue(List<frame.Keyframe<model.ShapeData>> keyframes) {
      super(keyframes);
    }

    @Override
    public keyframe.KeyframeAnimation createAnimator() {
      return new keyframe.ShapeKeyframeAnimation(keyframes);
    }
  }
