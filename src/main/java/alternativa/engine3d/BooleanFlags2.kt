/*
 * Holds two booleans, decoded from bits 0 and 1 by bitsToFlags2.
 */
package alternativa.engine3d

data class BooleanFlags2(val flag0: Boolean, val flag1: Boolean)
