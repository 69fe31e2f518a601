/*
 * Small lookups on a context's resources and package; getVersionName logs a missing own package
 * and returns null instead of throwing.
 */
package app.ui3

import android.content.Context
import android.content.pm.PackageManager
import app.base.BaseLanguageActivity
import logging.AppLogger

fun BaseLanguageActivity.getDimensionFloat(id: Int) = resources.getDimension(id)

fun Context.getDimensionPixels(id: Int) = resources.getDimensionPixelSize(id)

fun Context.getVersionName() = try {
    packageManager.getPackageInfo(packageName, 128).versionName
} catch (exc: PackageManager.NameNotFoundException) {
    AppLogger.instance.logError(exc)
    null
}
