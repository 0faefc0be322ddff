/*
 * Formats a number for display: it can round up first, prints a fixed number of decimals with a
 * dot, and splits the whole part into groups of three separated by spaces.
 */
package tanks.client.html5.mobile.lobby.components.shop

import java.util.Locale

object FormatUtils {
    fun valueToString(value: Double, precision: Int, ceil: Boolean): String {
        val d = if (ceil) Math.ceil(value) else value
        var str = "%.${precision}f".format(Locale.ROOT, d)
        var rest = ""
        if (precision > 0) {
            rest = str.substring(str.length - (precision + 1))
            // Only an exact ".00" is dropped, so ceil(1234567.5) at precision 2 gives "1 234 568".
            if (rest == ".00") {
                rest = ""
            }

            str = str.substring(0, str.length - (precision + 1))
        }
        while (str.length > 3) {
            rest = " " + str.substring(str.length - 3, str.length) + rest
            str = str.substring(0, str.length - 3)
        }
        return str + rest
    }
}
