/*
 * Holds three booleans, decoded from bits 0, 1 and 2 by bitsToFlags3.
 */
package alternativa.engine3d

data class BooleanFlags3(val flag0: Boolean, val flag1: Boolean, val flag2: Boolean)
