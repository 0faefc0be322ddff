/*
 * Holds one boolean, decoded from bit 0 by bitsToFlags1.
 */
package alternativa.engine3d

data class BooleanFlags1(val flag0: Boolean)
