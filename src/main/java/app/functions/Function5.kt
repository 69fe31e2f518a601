/*
 * Declares a member-less five-parameter function type that extends Function.
 */
package app.functions

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
