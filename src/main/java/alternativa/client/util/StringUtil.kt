/*
 * Replaces {0}, {1}, and so on with the parameters' string forms.
 */
package alternativa.client.util

object StringUtil {

    fun substitute(message: String, vararg params: Any): String {
        return params.withIndex().fold(message) { str, (i, o) ->
            str.replace("{$i}", o.toString())
        }
    }
}
