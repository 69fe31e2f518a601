package app.di;

import android.content.Context;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.epoxy.Carousel;

/**
 * The snap helper every Epoxy carousel of the app shares: each carousel snaps its nearest item
 * into place when a fling or drag ends.
 */
public final class CarouselSnapHelperFactory extends Carousel.SnapHelperFactory {

    @Override
    public SnapHelper buildSnapHelper(Context context) {
        return new LinearSnapHelper();
    }
}
