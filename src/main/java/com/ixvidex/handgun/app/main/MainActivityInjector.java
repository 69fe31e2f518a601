package com.ixvidex.handgun.app.main;

/**
 * Field injector of MainActivity, implemented by the activity component.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
