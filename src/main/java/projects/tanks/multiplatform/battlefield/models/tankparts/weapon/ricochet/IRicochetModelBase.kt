/*
 * Declares the callbacks that RicochetModelBase.invoke calls with decoded addEnergy, fire and
 * fireDummy arguments.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet

import alternativa.client.type.IGameObject

interface IRicochetModelBase {
    fun addEnergy(energyDelta: Int)
    fun fire(shooter: IGameObject, shotDirectionX: Short, shotDirectionY: Short, shotDirectionZ: Short)
    fun fireDummy(shooter: IGameObject)

}
