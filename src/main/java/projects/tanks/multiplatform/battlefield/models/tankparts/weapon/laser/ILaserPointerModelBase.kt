/*
 * Declares the three callbacks that LaserPointerModelBase.invoke calls when a matching incoming
 * method id arrives.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.laser

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface ILaserPointerModelBase {
    fun aimRemoteAtTank(targetTank: IGameObject, localSpotPosition: Vector3)

    fun hideRemote()

    fun updateRemoteDirection(projectionOnVerticalAxis: Float)
}
