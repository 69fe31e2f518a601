/*
 * Exposes a LanguageRepository through a view model that adds no behaviour.
 */
package com.ixvidex.handgun.app.settings

import base.BaseViewModel
import repository.LanguageRepository

class LanguageViewModel(val languageRepository: LanguageRepository) : BaseViewModel()
