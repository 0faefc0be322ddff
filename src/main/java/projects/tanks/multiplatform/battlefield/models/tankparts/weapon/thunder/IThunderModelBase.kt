/*
 * Declares the three shot callbacks that ThunderModelBase decodes from incoming server calls and
 * forwards to the implementing model.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.thunder

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface IThunderModelBase {
    fun shoot(shooter: IGameObject)

    fun shootStatic(shooter: IGameObject, hitPoint: Vector3)

    fun shootTarget(shooter: IGameObject, target: IGameObject, relativeHitPoint: Vector3)
}
