/*
 * Declares the three callbacks that ShaftModelBase.invoke calls on itself after decoding each
 * incoming message's arguments.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface IShaftModelBase {
    fun activateManualTargeting(shooter: IGameObject)

    fun fire(shooter: IGameObject, staticHitPoint: Vector3?, target: IGameObject?, targetHitPoint: Vector3?, impactForce: Float)

    fun stopManulaTargeting(shooter: IGameObject)
}
