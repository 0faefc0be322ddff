/*
 * Declares the client callback that shows a Viking ultimate being used, with its user and affected
 * tanks.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking

import alternativa.client.type.IGameObject

interface IVikingUltimateModelBase {
	fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>)
}
