/*
 * Declares the four calls the Smoky model base decodes from incoming messages and hands to its
 * implementing subclass, which the base obtains by casting itself to this interface.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.smoky

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface ISmokyModelBase {
    fun shootStatic(shooter: IGameObject, hitPoint: Vector3)

    fun shootTarget(
        shooter: IGameObject,
        target: IGameObject,
        hitPoint: Vector3,
        weakeningCoeff: Float,
        isCritical: Boolean
    )

    fun localCriticalHit(target: IGameObject)

    fun shoot(shooter: IGameObject)
}
