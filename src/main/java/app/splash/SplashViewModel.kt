package app.splash

import app.base.BaseViewModel

/**
 * Splash view model of the graph; it takes no dependencies.
 */
class SplashViewModel : BaseViewModel()
