package app.billing

import app.fensatix.FensaTixRegistry
import java.lang.reflect.Method

/**
 * Helpers for reflection operations.
 *
 * Each function returns the found [Class] or [Method], or the value returned by the call, and
 * `null` when it cannot be found or the call fails. Nothing runs while [FensaTixRegistry] marks
 * this object as crashing, and unexpected errors are reported to it.
 */
internal object ReflectionUtils {
  const val ZERO = 0

  /**
   * Returns the [Class] for the given [name] or `null` if it cannot be found.
   */
  @JvmStatic
  @Suppress("TooGenericExceptionCaught", "SwallowedException")
  internal fun findClass(name: String): Class<*>? {
    // Every helper returns null at once while the registry flags this object, so no reflection
    // runs until the flag clears.
    if (FensaTixRegistry.isObjectCrashing(ReflectionUtils::class.java)) {
      return null
    }
    return try {
      // Class.forName also runs the class's static initializer, so errors thrown there reach the
      // Throwable catch and are reported, while a plain missing class returns null without a
      // report.
      Class.forName(name)
    } catch (e: ClassNotFoundException) {
      // Do nothing.
      null
    } catch (e: Throwable) {
      FensaTixRegistry.reportCrash(ReflectionUtils::class.java, e)
      null
    }
  }

  /**
   * Returns the declared [Method] for the given specifications or `null` if it cannot be found.
   */
  @JvmStatic
  @Suppress("TooGenericExceptionCaught", "SwallowedException")
  internal fun findDeclaredMethod(c: Class<*>, name: String, vararg args: Class<*>): Method? {
    if (FensaTixRegistry.isObjectCrashing(ReflectionUtils::class.java)) {
      return null
    }
    return try {
      // getDeclaredMethod finds methods declared on c itself, private ones included, but not
      // inherited ones.
      c.getDeclaredMethod(name, *args)
    } catch (e: NoSuchMethodException) {
      // Do nothing.
      null
    } catch (e: Throwable) {
      FensaTixRegistry.reportCrash(ReflectionUtils::class.java, e)
      null
    }
  }

  /**
   * Returns the public [Method] for the given specifications or `null` if it cannot be found.
   */
  @JvmStatic
  @Suppress("TooGenericExceptionCaught", "SwallowedException")
  internal fun findPublicMethod(c: Class<*>, name: String, vararg args: Class<*>): Method? {
    if (FensaTixRegistry.isObjectCrashing(ReflectionUtils::class.java)) {
      return null
    }
    return try {
      // getMethod finds only public methods, inherited ones included.
      c.getMethod(name, *args)
    } catch (e: NoSuchMethodException) {
      // Do nothing.
      null
    } catch (e: Throwable) {
      FensaTixRegistry.reportCrash(ReflectionUtils::class.java, e)
      null
    }
  }

  /**
   * Invokes [method] on [instance], cast to [c] when it is not `null`, with the passed [args].
   * Returns the value returned by the call, or `null` if the call fails.
   */
  @JvmStatic
  @Suppress("TooGenericExceptionCaught", "SwallowedException")
  internal fun <T> invokeMethod(c: Class<T>, instance: T?, method: Method, vararg args: Any?): Any? {
    if (FensaTixRegistry.isObjectCrashing(ReflectionUtils::class.java)) {
      return null
    }
    return try {
      // A wrong-typed instance makes cast throw ClassCastException, which is reported. A null
      // instance is passed through, and Method.invoke accepts that only for static methods.
      val instanceResolved: T? = instance?.let { c.cast(it) }
      // Exceptions thrown inside the target method arrive wrapped in InvocationTargetException, a
      // ReflectiveOperationException, so they return null without a report.
      method.invoke(instanceResolved, *args)
    } catch (e: ReflectiveOperationException) {
      // Do nothing.
      null
    } catch (e: Throwable) {
      FensaTixRegistry.reportCrash(ReflectionUtils::class.java, e)
      null
    }
  }
}
