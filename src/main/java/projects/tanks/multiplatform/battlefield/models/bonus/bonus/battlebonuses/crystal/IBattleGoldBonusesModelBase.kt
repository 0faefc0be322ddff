/*
 * Declares the callback that the model base calls with the decoded user.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.battlebonuses.crystal

import alternativa.client.type.IGameObject

interface IBattleGoldBonusesModelBase {

  fun goldTaken(user : IGameObject) 
}
