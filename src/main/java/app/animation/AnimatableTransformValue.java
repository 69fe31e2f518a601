/*
 * Groups the animatable parts of a transform (anchor, position, scale, rotation, skew and opacity
 * values) into one content model whose fields are set once by the constructor and exposed only as
 * public final fields. Any of the nine fields may be null. createContent returns null, so this
 * model builds no drawable content of its own.
 */
package app.animation;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public final class AnimatableTransformValue implements model.ContentModel {

    public final BillingRepositoryHolder anchorPoint;
    public final AnimatableValue<PointF, PointF> position;
    public final TextKeyframeAnimatableValue scale;
    public final FloatKeyframeAnimatableValue rotation;

    public final ColorKeyframeAnimatableValue skew;
    public final FloatKeyframeAnimatableValue startOpacity;
    public final FloatKeyframeAnimatableValue endOpacity;
    public final FloatKeyframeAnimatableValue opacity;
    public final FloatKeyframeAnimatableValue skewAngle;

    /**
     * Every property is left null, so code reading these fields must cope with a missing value.
     */
    public AnimatableTransformValue() {
      this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransformValue(
        BillingRepositoryHolder anchorPoint,
        AnimatableValue<PointF, PointF> position,
        TextKeyframeAnimatableValue scale,
        FloatKeyframeAnimatableValue rotation,
        ColorKeyframeAnimatableValue skew,
        FloatKeyframeAnimatableValue startOpacity,
        FloatKeyframeAnimatableValue endOpacity,
        FloatKeyframeAnimatableValue opacity,
        FloatKeyframeAnimatableValue skewAngle) {
      this.anchorPoint = anchorPoint;
      this.position = position;
      this.scale = scale;
      this.rotation = rotation;
      this.skew = skew;
      this.startOpacity = startOpacity;
      this.endOpacity = endOpacity;
      this.opacity = opacity;
      this.skewAngle = skewAngle;
    }

    /**
     * The drawable, composition and layer arguments are ignored, and no Content is created for
     * this model.
     */
    @Override
    public content.Content createContent(LottieDrawable drawable, LottieComposition composition, layer.BaseLayer baseLayer) {
        return null;
    }
}
