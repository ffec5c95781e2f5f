/*
 * Acts as a two-argument function whose role is chosen by kind. Kind 0 searches a CharSequence,
 * starting at an index, for the earliest position where any needle matches. It returns a Pair of
 * that index and the matched needle's length, or null if nothing matches, and needles must be a
 * List<String>. Any other kind adds a coroutine context element to a context.
 */
package text.search

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class StringSearchFunction(val needles: Any?, val ignoreCase: Boolean, val kind: Int) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? =
        when (kind) {
            0 -> {
                val charSequence = first as CharSequence
                val startLen = (second as Number).toInt()
                val needles = this.needles as List<String>
                // Finds the first needle at or after startLen and yields its index and length
                (if (!ignoreCase && needles.size == 1) {
                    val needle = needles[0]
                    val indd = charSequence.indexOf(needle, startLen, ignoreCase = false)
                    if (indd < 0) null else Pair(indd, needle)
                } else {
                    // A negative start is clamped to 0, and the range includes length, so an empty
                    // needle still matches at the end.
                    val indices = (if (startLen < 0) 0 else startLen).rangeTo(charSequence.length)
                    if (charSequence is String) {
                        indices.firstNotNullOfOrNull { index ->
                            needles.firstOrNull { needle ->
                                needle.regionMatches(0,
                                    (charSequence as String), index, needle.length,
                                    ignoreCase)
                            }.let { needle ->
                                if (needle != null) Pair(index, needle) else null
                            } }
                    } else {
                        indices.firstNotNullOfOrNull { index ->
                            needles.firstOrNull { needle ->
                                charSequence.regionMatches(index, needle, 0, needle.length,
                                    ignoreCase) }.let { needle ->
                                if (needle != null) Pair(index, needle) else null
                            }
                        }
                    }
                })?.let { found -> Pair(found.first, found.second.length) }
            }
            else -> (first as CoroutineContext).plus(second as CoroutineContext.Element)
        }

}
