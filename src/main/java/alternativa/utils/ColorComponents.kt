package alternativa.utils

/*
 * Channels of a packed ARGB colour (0xAARRGGBB) as 0..1 floats, the form shader uniforms take.
 */

fun Int.alpha(): Float = ((this ushr 24) and 0xff) / 255f

fun Int.red(): Float = ((this shr 16) and 0xff) / 255f

fun Int.green(): Float = ((this shr 8) and 0xff) / 255f

fun Int.blue(): Float = (this and 0xff) / 255f
