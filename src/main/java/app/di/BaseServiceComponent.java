package app.di;

/**
 * Service-level contract; CloudMessagingServiceInjector implements the messaging service
 * injection.
 */
public abstract class BaseServiceComponent implements messaging.ServiceInjector,
        components.ComponentMarker {
}
