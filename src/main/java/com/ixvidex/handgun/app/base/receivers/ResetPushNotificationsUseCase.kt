package com.ixvidex.handgun.app.base.receivers

import app.data.firebase.DownloadCacheRepository

/** Holds the repository that schedules the reminder pushes (TimeChangeReceiver reads it). */
class ResetPushNotificationsUseCase(val repository: DownloadCacheRepository)
