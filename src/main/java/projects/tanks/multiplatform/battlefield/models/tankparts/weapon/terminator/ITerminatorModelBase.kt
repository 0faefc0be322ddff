/*
 * Declares the callbacks a Terminator weapon model gets as decoded remote calls: primary charge,
 * dummy and shot events for a barrel, and secondary hide and open.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.terminator

import alternativa.client.type.IGameObject
import alternativa.math.Vector3

interface ITerminatorModelBase {

	fun primaryRemoteCharge(shooter:IGameObject, barrelIndex:Int)

	fun primaryRemoteDummy(shooter:IGameObject, barrelIndex:Int)

	fun primaryRemoteShot(shooter:IGameObject, staticHitPoint:Vector3?, targets:List<IGameObject>?, targetHitPoints:List<Vector3?>?, barrelIndex:Int)

	fun secondaryRemoteHide(shooters:IGameObject)

	fun secondaryRemoteOpen(shooter:IGameObject)
}
