/*
 * Filter predicate passing only existing regular files, rejecting directories.
 */
package app.data.datasource

import java.io.File

object IsFileFilter : (File) -> Boolean {
    override fun invoke(p1: File): Boolean {
        return p1.isFile
    }
}
