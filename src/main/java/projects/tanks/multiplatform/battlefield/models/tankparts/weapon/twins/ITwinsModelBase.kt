/*
 * Declares the calls that incoming Twins messages reach: a shot with its id and direction, and a
 * dummy shot with a barrel only.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface ITwinsModelBase {

    fun fire(shooter: IGameObject, barrel: Byte, shotId: Int, shotDirection: Vector3)

    fun fireDummy(shooter: IGameObject, barrel: Byte)
}
