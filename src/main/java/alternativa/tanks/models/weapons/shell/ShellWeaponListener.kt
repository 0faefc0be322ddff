/*
 * Receives shell shots per barrel: a dummy shot has no id, and a real shot has an id and
 * direction.
 */
package alternativa.tanks.models.weapons.shell

import alternativa.math.Vector3

interface ShellWeaponListener {
    fun onDummyShot(barrelIndex: Byte)
    fun onShot(barrelIndex: Byte, shotId: Int, direction: Vector3)
}
