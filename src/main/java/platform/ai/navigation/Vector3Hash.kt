/*
 * Wraps a vector as a map key whose equality and hash use its coordinates scaled by 100 and
 * truncated to Int, so nearby points compare equal; 1.234 and 1.239 both become 123.
 */
package platform.ai.navigation

import alternativa.math.Vector3

class Vector3Hash(p: Vector3) {

    var p: Vector3

    val origin: Vector3

    var x: Int = 0
    var y: Int = 0
    var z: Int = 0

    init {
        this.p = p
        origin = this.p

        x = (this.p.x * 100).toInt()
        y = (this.p.y * 100).toInt()
        z = (this.p.z * 100).toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Vector3Hash

        if (x != other.x || z != other.z || y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x
        result = 31 * result xor y
        result = result xor z
        return result
    }

}
