/*
 * Declares the one injection entry point for the application object.
 */
package app.di;

import com.ixvidex.handgun.app.AndroidApplication;

public interface ApplicationInjector {

    void inject(AndroidApplication application);
}
