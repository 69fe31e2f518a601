package com.ixvidex.handgun.app.saferules

import androidx.annotation.DrawableRes

/** One page of the safe rules: its texts and an optional picture. */
data class RulePageItem(val title: String, val description: String, @DrawableRes val icon: Int?)
