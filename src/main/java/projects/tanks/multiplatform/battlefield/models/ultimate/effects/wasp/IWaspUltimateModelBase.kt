/*
 * Declares the client callback that shows a Wasp ultimate and the tanks it inspired.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp

import alternativa.client.type.IGameObject

interface IWaspUltimateModelBase {
	fun showUltimateUsed(tankObject: IGameObject, tanksInspired: List<IGameObject>)
}
