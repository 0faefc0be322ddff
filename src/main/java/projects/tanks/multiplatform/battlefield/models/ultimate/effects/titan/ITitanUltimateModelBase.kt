/*
 * Receives each decoded showUltimateUsed call: a user object and a list of tank objects.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.titan

import alternativa.client.type.IGameObject

interface ITitanUltimateModelBase {
  public fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>): Unit
}
