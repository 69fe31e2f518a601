package app.fensatix

import app.report.CrashLogger
import app.report.ReportFactory
import app.report.ReportType
import app.report.ReportingFlags
import java.util.Collections
import java.util.WeakHashMap

/**
 * Реестр объектов, которые дали сбой.
 */
object FensaTixRegistry {
    /** Включена ли защита */
    var isEnabled = false
    /** Набор объектов, которые уже сбоили — слабые ссылки, не мешают сборщику мусора */
    val shieldedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /** Зарегистрировать объект как сбоящий и отправить отчёт */
    fun reportCrash(obj: Any, throwable: Throwable?) {
        // While disabled nothing is recorded, so isShielded stays false for objects reported then.
        if (!isEnabled) return
        // Recorded whether or not reporting is on; the weak set drops obj once it is garbage
        // collected.
        shieldedObjects.add(obj)
        if (ReportingFlags.isEnabled) {
            CrashLogger.log(throwable)
            ReportFactory.create(throwable, ReportType.FensaTix).send()
        }
    }

    /** Проверить, не сбоил ли этот объект ранее */
    fun isShielded(obj: Any): Boolean = obj in shieldedObjects
}
