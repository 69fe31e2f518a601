/*
 * Pairs a tag with a work id, which may be null.
 */
package app.workdb

class TagPair(@JvmField val tag: String, @JvmField val work_id: String?)
