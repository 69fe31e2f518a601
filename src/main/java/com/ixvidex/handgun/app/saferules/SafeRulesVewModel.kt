/*
 * Adds nothing to the app's BaseViewModel.
 */
package com.ixvidex.handgun.app.saferules

import app.base.BaseViewModel

class SafeRulesVewModel : BaseViewModel() {
}
