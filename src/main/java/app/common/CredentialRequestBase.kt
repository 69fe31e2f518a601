/*
 * Abstract base with five type parameters that extends AccessTokenAppId and adds no members.
 */
package app.common

abstract class CredentialRequestBase<TArg, TRequest, TResponse, TResult, TError> :
    AccessTokenAppId()
