/*
 * Function object returning a file's length in bytes via File.length.
 */
package app.data.datasource

import java.io.File

object FileLengthGetter : (File) -> Long {
    override fun invoke(p1: File): Long {
        return p1.length()
    }
}
