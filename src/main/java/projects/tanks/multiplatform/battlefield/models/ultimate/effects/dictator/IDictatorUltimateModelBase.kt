/*
 * Callback receiving the tank that used the dictator ultimate and the tanks inspired.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator

import alternativa.client.type.IGameObject

interface IDictatorUltimateModelBase {

fun showUltimateUsed(tankObject: IGameObject,
tanksInspired: List<IGameObject>)
}
