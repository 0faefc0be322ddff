/*
 * Callback that HunterUltimateModelBase.invoke calls with the decoded user and tanks.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hunter

import alternativa.client.type.IGameObject

interface IHunterUltimateModelBase {
  fun showUltimateUsed(user: IGameObject, tanks: List<IGameObject>)

}
