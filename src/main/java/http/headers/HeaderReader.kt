package http.headers

import text.indexOfChar
import http.Headers
import io.LineSource
import java.io.EOFException

class HeaderReader(
  val source: LineSource,
) {

  // remaining number of characters that may still be read for headers
  var headerLimit: Long = 262144L

  @Throws(EOFException::class)
  fun readHeaders(): Headers {
    // parse the result headers until the first blank line
    val headers = Headers.Builder()
    while (true) {
      val line: String = source.readLine(headerLimit)
      // The limit is shared by all header lines. Each line's length is taken off what the next
      // readLine may read.
      headerLimit -= line.length.toLong()
      if (line.length == 0) {
        break
      }

      // The search starts at 1, so a leading ':' is not taken as the separator. A line with no
      // later colon gets an empty name.
      val colonSearchStartIndex = 1
      val colon = indexOfChar(line, ':', colonSearchStartIndex)
      if (colon != -1) {
        val nameStartIndex = 0
        val colonIndex = colon
        val valueStartIndex = colonIndex + 1
        val name: String = line.substring(nameStartIndex, colonIndex)
        val value: String = line.substring(valueStartIndex)
        headers.add(name, value)
      } else if (line[0] == ':') {
        val valueStartIndex = 1
        // In case the key is empty string at the beginning
        val name = ""
        val value = line.substring(valueStartIndex)
        headers.add(name, value)
      } else {
        headers.add("", line)
      }
    }
    return headers.build()
  }
}
