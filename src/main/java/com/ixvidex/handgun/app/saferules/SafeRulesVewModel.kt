package com.ixvidex.handgun.app.saferules

import base.BaseViewModel

/**
 * Holds no state of its own; all behaviour comes from BaseViewModel.
 */
class SafeRulesVewModel : BaseViewModel() {
}
