/*
 * Component contract for gun geometry: global parameters per barrel and for the laser, local
 * barrel origin, muzzle and laser positions written into caller-supplied vectors, and an
 * interpolated matrix.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.entity.IEntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams

interface GunParamsCalculator : IEntityComponent {

    fun getBarrelParams(barrelIndex: Byte = 0): GlobalGunParams

    fun getLocalBarrelOrigin(barrelIndex: Byte, result: Vector3)

    fun getLocalMuzzlePosition(barrelIndex: Byte, result: Vector3)

    fun getLocalLaserPosition(result: Vector3)

    val interpolatedMatrix: Matrix4

    val laserParams: GlobalGunParams
}
