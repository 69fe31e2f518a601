package app.bytes

import ab.e_2
import ab.q_2
import ab.v_2

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/** Reads bytes up to the next LF or CRLF, decoding into a string which is returned. Line ending is not included. */
fun e_2.readUtf8Line(byteCount: Long): String =
	if (byteCount > 0 && j(byteCount - 1) == '\r'.code.toByte()) {
		// Read everything until CR, which is the 2nd to last byte.
		val result = t(byteCount - 1, Charsets.UTF_8)
		// byteCount is the LF's offset, so the total consumed here is byteCount + 1.
		skip(2) // Skip CR and LF.
		result
	} else {
		// Read everything until LF, which is the last byte.
		val result = t(byteCount, Charsets.UTF_8)
		skip(1) // Skip LF.
		result
	}

/**
 * Walks the trie of [options] over the bytes of this buffer. Returns the index of the matched option, or the
 * last prefix index reached (-1 if none) once no more bytes match. When the data ends before the trie does,
 * returns -2 if [selectTruncated] is set.
 */
fun e_2.selectPrefix(options: q_2, selectTruncated: Boolean): Int {
	// An empty buffer has no segment, so nothing can match.
	val head = a ?: return if (selectTruncated) -2 else -1
	var segment: v_2? = head

	var data = head.a
	var pos = head.b
	var limit = head.c

	var prefixIndex = -1
	var triePos = 0

	navigate@ while (true) {
		val trie = options.b
		// Each node holds an op (negative is a scan length, positive is a branch count) and then a
		// prefix index, which is -1 when no option ends here.
		val scanOrSelect = trie[triePos++]
		val possiblePrefixIndex = trie[triePos++]
		if (possiblePrefixIndex != -1) {
			prefixIndex = possiblePrefixIndex
		}

		if (segment == null) {
			break@navigate
		}

		var nextStep: Int
		var nextPos: Int

		if (scanOrSelect < 0) {
			// Scan: the following bytes must match a fixed sequence
			val scanLimit = scanOrSelect * -1 + triePos
			while (true) {
				nextPos = pos + 1
				val byte = data[pos].toInt() and 0xff
				val nextTriePos = triePos + 1
				if (byte != trie[triePos]) {
					// No match
					return prefixIndex
				}
				val scanComplete = nextTriePos == scanLimit

				// Move on to the next segment when this one is used up
				if (nextPos == limit) {
					// Segments form a ring, so returning to head means the data is used up.
					segment = segment!!.f!!
					nextPos = segment.b
					limit = segment.c
					data = segment.a
					if (segment === head) {
						if (!scanComplete) {
							break@navigate
						}
						segment = null
					}
				}

				if (scanComplete) {
					nextStep = trie[nextTriePos]
					break
				}
				pos = nextPos
				triePos = nextTriePos
			}
		} else {
			// Select: the next byte picks one of several branches
			nextPos = pos + 1
			val byte = data[pos].toInt() and 0xff
			val selectLimit = triePos + scanOrSelect
			while (true) {
				if (triePos == selectLimit) {
					// No match
					return prefixIndex
				}
				if (byte == trie[triePos]) {
					// Branch targets sit scanOrSelect slots after their byte values.
					nextStep = trie[triePos + scanOrSelect]
					if (nextPos == limit) {
						segment = segment.f!!
						nextPos = segment.b
						limit = segment.c
						data = segment.a
						if (segment === head) {
							segment = null
						}
					}
					break
				}
				triePos++
			}
		}

		// A non-negative step is an option index. A negative one is the negated position of the
		// next node.
		if (nextStep >= 0) {
			// We've reached a final state
			return nextStep
		}
		// Go to the next set of ops
		triePos = -nextStep
		pos = nextPos
	}

	// The data ended before the trie did.
	if (selectTruncated) {
		return -2
	}
	return prefixIndex
}
