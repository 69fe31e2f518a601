/*
 * Shared base for keyframed values. It holds the keyframe list and derives the static check and
 * text form from that list, so subclasses supply only createAnimator.
 */
package app.animation;

import java.util.Arrays;
import java.util.List;

public abstract class BaseKeyframeAnimatableValue<V, O> implements AnimatableValue<V, O> {

    public final List<frame.Keyframe<V>> keyframes;

    public BaseKeyframeAnimatableValue(List<frame.Keyframe<V>> keyframes) {
      this.keyframes = keyframes;
    }

    @Override
    public final List<frame.Keyframe<V>> getKeyframes() {
      return keyframes;
    }

    @Override
    public final boolean isStatic() {
      // A value is static when it has no keyframes or when its single keyframe is itself static;
      // two or more keyframes are never static.
      return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }

    @Override
    public final String toString() {
      StringBuilder sb = new StringBuilder();
      if (!keyframes.isEmpty()) {
        sb.append("values=").append(Arrays.toString(keyframes.toArray()));
      }
      return sb.toString();
    }
  }
