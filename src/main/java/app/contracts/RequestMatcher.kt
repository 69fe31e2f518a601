/*
 * Contract that pairs a label with a test of whether a request matches.
 */
package app.contracts

import request.Request

interface RequestMatcher<T> {
    fun getLabel(): String
    fun matches(request: Request): Boolean
}
