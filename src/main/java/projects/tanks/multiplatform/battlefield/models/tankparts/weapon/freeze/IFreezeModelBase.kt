/*
 * Receives the decoded shooter when FreezeModelBase.invoke dispatches start or stop fire.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.freeze

import alternativa.client.type.IGameObject

interface IFreezeModelBase {
	fun startFire(shooter:IGameObject)
	fun stopFire(shooter:IGameObject)
}
