/*
 * Fragment-scoped component made by MainComponentHolder.build(). Each of its three inject methods
 * sets the fragment's cache factory field from the app component's cacheDataSourceFactory
 * provider, and view-model factory requests are handed to the parent MainComponentImpl.
 */
package app.di;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;
import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FeedbackComponentImpl extends BaseFeedbackComponent {
    public final AppComponent appComponent;
    public final MainComponentImpl mainComponent;

    public FeedbackComponentImpl(AppComponent appComponent, MainComponentImpl mainComponent) {
        this.appComponent = appComponent;
        this.mainComponent = mainComponent;
    }

    @Override
    public final void injectCameraFeedbackFragment(CameraFeedbackFragment cameraFeedbackFragment) {
        cameraFeedbackFragment.cacheSinkFactory = appComponent.cacheDataSourceFactory.get();
    }

    @Override
    public final void injectPlayerFeedbackFragment(PlayerFeedbackFragment playerFeedbackFragment) {
        playerFeedbackFragment.cacheFactory = appComponent.cacheDataSourceFactory.get();
    }

    /**
     * Named plain inject, unlike the other two; the parameter type alone selects this overload.
     */
    @Override
    public final void inject(PaymentFeedbackFragment paymentFeedbackFragment) {
        paymentFeedbackFragment.cacheFactory = appComponent.cacheDataSourceFactory.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating means fragments get their factory through the same MainComponentImpl code
        // path as their activity, including its 30-key class-name map.
        return mainComponent.getHiltInternalFactoryFactory();
    }
}
