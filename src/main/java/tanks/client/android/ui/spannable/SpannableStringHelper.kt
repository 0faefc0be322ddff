/*
 * Removes <color=N>...</color> tags, keeping their inner text colored by a ForegroundColorSpan.
 * The tag's signed decimal integer is used as the color int. The lazy, DOTALL pattern lets the
 * text span lines and stops at the nearest closing tag.
 */
package tanks.client.android.ui.spannable

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

val colorPattern = "<color=(-?[\\d]+)>(.*?)</color>".toPattern(Pattern.CASE_INSENSITIVE or Pattern.MULTILINE or Pattern.DOTALL)

fun String.parseColorToSpannableString(): SpannableString {
    val matcher = colorPattern.matcher(this)
    val map = HashMap<Pair<Int, Int>, String>()
    val sb = StringBuffer()
    var lastEnd = 0
    while (matcher.find()) {
        // quoteReplacement keeps any $ or \ in the inner text literal.
        matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group(2)))
        // For "ab<color=5>cd</color>" the buffer becomes "abcd", and the range is 2..4.
        map[Pair(sb.length - matcher.group(2).length, sb.length)] = matcher.group(1)
        lastEnd = matcher.end()
    }
    // With no match, lastEnd stays 0 and the whole string is copied.
    sb.append(subSequence(lastEnd, length))
    return SpannableString(sb.toString()).apply {
        map.forEach { (startEnd, colorString) ->
            setSpan(ForegroundColorSpan(colorString.toInt()), startEnd.first, startEnd.second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
