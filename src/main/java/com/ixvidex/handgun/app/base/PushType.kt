package com.ixvidex.handgun.app.base

/** A push message's "type": the index of its constant here. */
enum class PushType {
    DRILL_CONTENT, NEW_DRILL, NEW_FEEDBACK
}
