package com.ixvidex.handgun.app.auth

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.snackbar.SnackbarType
import app.telemetry.EventLogger
import app.ui2.CustomSnackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import onboarding.OnBoardingAdapter
import onboarding.OnBoardingModel
import timber.log.Timber

// The names AuthActivity calls these members by, joined to the members that do the work.

fun Timber.Forest.a(message: String) = d(message)

fun Timber.Forest.f(message: String) = d(message)

fun EventLogger.getInstance() = this

fun EventLogger.logEvent(name: String, parameters: Bundle) = logEvent(name, bundle = parameters)

/** A screen view of [screenName] on [screenClass]. */
fun EventLogger.logEvent(screenClass: String?, screenName: String, params: Map<String, String>?) =
    logScreenView(screenClass, screenName, params)

fun EventLogger.setProperty(name: String, value: String) = Firebase.analytics.setUserProperty(name, value)

fun CustomSnackbar.SnackbarFactory.create(
    parent: ViewGroup,
    message: String,
    type: SnackbarType,
    anchorView: View?,
    actionCallback: (() -> Unit)?,
    buttonText: String?
) = make(parent, message, type, anchorView, actionCallback, buttonText)

/** The slide's texts are hidden and its image blurred behind the sign-in scenes. */
var OnBoardingModel.isVisible: Boolean
    get() = hideContent
    set(value) {
        hideContent = value
    }

var OnBoardingModel.isAnimated: Boolean
    get() = blurWithAnimation
    set(value) {
        blurWithAnimation = value
    }

var OnBoardingAdapter.items: List<OnBoardingModel>
    get() = models
    set(value) {
        models = value
    }
