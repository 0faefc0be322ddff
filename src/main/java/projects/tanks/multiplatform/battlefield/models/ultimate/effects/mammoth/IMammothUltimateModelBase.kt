/*
 * Receives each decoded showUltimateUsed call: a user object and a list of tank objects.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.mammoth

import alternativa.client.type.IGameObject

interface IMammothUltimateModelBase {
  public fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>): Unit
}
