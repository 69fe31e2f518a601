/*
 * Builds the exchange step of a request. Under the call's lock it checks the call's flags, then
 * asks the call's finder for a codec and wraps the call and codec in a new exchange. It stores
 * that exchange on the call and sets two flags. Finally it passes the request on through a copied
 * chain.
 */
package Ra

import Na.D_2
import Na.u_2
import java.io.IOException
import okhttp3.internal.connection.RouteException

object a_2 : u_2 {

    override fun a(chain: Sa.f_2): D_2 {
        val call = chain.a
        synchronized(call) {
            check(call.D) { "released" }
            check(!call.C)
            check(!call.B)
        }
        val finder = call.x!!
        val client = call.a
        // A RouteException is reported to the finder with its b value and rethrown unchanged. Any
        // other IOException is reported itself and then rethrown wrapped in a RouteException.
        val codec = try {
            finder.a(chain.f, chain.g, chain.h, client.P, client.f, chain.e.b != "GET").j(client, chain)
        } catch (e: RouteException) {
            finder.c(e.b)
            throw e
        } catch (e: IOException) {
            finder.c(e)
            throw RouteException(e)
        }
        val exchange = c_2(call, call.e, finder, codec)
        call.A = exchange
        call.F = exchange
        synchronized(call) {
            call.B = true
            call.C = true
        }
        // The cancel flag is read only after the exchange is stored and the flags are set, so a
        // canceled call still holds the new exchange when this throws.
        if (call.E) {
            throw IOException("Canceled")
        }
        // copy of the chain that carries the new exchange
        return Sa.f_2.b(chain, 0, exchange, null, 61).c(chain.e)
    }
}
