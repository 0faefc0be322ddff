/*
 * Packs and splits 64-bit longs as 32-bit halves.
 */
@file:JvmName("Int64Functions")

package alternativa.types

const val zeroInt64 = 0L

const val ZeroInt64 = 0L

fun getZeroInt64(): Long = 0L

/**
 * Masking stops a negative low half from sign-extending over the high bits.
 */
fun createInt64(h: Int, l: Int): Long = ((h.toLong() shl 32) or (l.toLong() and 0xFFFFFFFF))

fun highInt64(value: Long): Int = (value shr 32).toInt()

fun lowInt64(value: Long): Int = value.toInt()
