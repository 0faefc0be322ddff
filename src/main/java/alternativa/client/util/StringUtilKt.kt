/*
 * Parses hex text after removing every "0x"; "0x1f" gives 31.
 */
@file:JvmName("StringUtilKt")

package alternativa.client.util

fun String.hexToInt(): Int {
    return this.replace("0x", "").toInt(16)
}
