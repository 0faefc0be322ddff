/*
 * Callback that JuggernautUltimateEffectModelBase.invoke calls with the decoded tank object and
 * the pushed tanks.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.juggernaut

import alternativa.client.type.IGameObject

interface IJuggernautUltimateEffectModelBase {
  fun showUltimateUsed(tankObject: IGameObject, tanksPushed: List<IGameObject>)

}
