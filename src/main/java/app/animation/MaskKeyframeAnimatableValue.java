/*
 * Keyframed mask value holding MaskData keyframes; createAnimator returns a raw-typed
 * MaskKeyframeAnimation over the same list.
 */
package app.animation;

import keyframe.MaskKeyframeAnimation;

import java.util.List;

public final class MaskKeyframeAnimatableValue extends BaseKeyframeAnimatableValue<mask.MaskData, mask.MaskData> {
    public MaskKeyframeAnimatableValue(List<frame.Keyframe<mask.MaskData>> keyframes) {
      super(keyframes);
    }

    @Override
    public keyframe.KeyframeAnimation createAnimator() {
      return new MaskKeyframeAnimation(keyframes);
    }
  }
