package com.ixvidex.handgun.domain.states

/**
 * Why a feedback upload can or can't start now, in the order the record screen reads the ordinals:
 * no connection (0), the upload worker's device constraints (1-4), an upload already running (5),
 * started (6).
 */
enum class WorkerConstrainsState {
    NoConnection, BatteryLow, StorageLow, NotCharging, DeviceIdle, AlreadyRunning, Started
}
