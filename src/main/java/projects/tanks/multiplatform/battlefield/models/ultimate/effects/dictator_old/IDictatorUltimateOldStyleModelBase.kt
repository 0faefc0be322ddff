/*
 * Callback that a concrete dictator model implements to show the used ultimate.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator_old

import alternativa.client.type.IGameObject

interface IDictatorUltimateOldStyleModelBase {
    fun showUltimateUsed(tankObject: IGameObject, tanksInspired: List<IGameObject>)
}
