/*
 * Combines fragment injectors and settings entry points with Hilt's fragment view-model entry
 * point into one abstract fragment component, which FeedbackComponentImpl extends.
 */
package app.di;

public abstract class BaseFeedbackComponent implements app.ui.FragmentInjector,
        app.feedback.camera.CameraFeedbackFragmentInjector,
        app.player.feedback.PlayerFeedbackInjector,
        app.feedback.payment.PaymentFeedbackFragmentCallback,
        app.settings.FragmentInjector,
        app.settings.FragmentEntryPoint,
        app.settings.FragmentDependencies,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.internal.GeneratedComponent {
}
