@file:JvmName("ColorComponents")

package alternativa.utils

/*
 * Channels of a packed ARGB colour (0xAARRGGBB) as 0..1 floats, the form shader uniforms take.
 * The callers read them as properties (color.red), as calls on the colour (color.red()) and as
 * plain functions (red(color)).
 */

val Int.alpha: Float get() = ((this ushr 24) and 0xff) / 255f

val Int.red: Float get() = ((this shr 16) and 0xff) / 255f

val Int.green: Float get() = ((this shr 8) and 0xff) / 255f

val Int.blue: Float get() = (this and 0xff) / 255f

fun Int.alpha(): Float = alpha

fun Int.red(): Float = red

fun Int.green(): Float = green

fun Int.blue(): Float = blue

@JvmName("alphaOf")
fun alpha(color: Int): Float = color.alpha

@JvmName("redOf")
fun red(color: Int): Float = color.red

@JvmName("greenOf")
fun green(color: Int): Float = color.green

@JvmName("blueOf")
fun blue(color: Int): Float = color.blue
