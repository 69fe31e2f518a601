/*
 * Supplies the IO dispatcher and lazily builds one shared scope on first access.
 */
package app.telemetry

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ScopeHolder {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val scope by lazy { ScopeFactory(this).invoke() }
}
