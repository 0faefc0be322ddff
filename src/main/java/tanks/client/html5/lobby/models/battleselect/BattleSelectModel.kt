/*
 * Battle selection model whose join-success and item-selection callbacks do nothing; it only joins
 * the base class to its interface.
 */
package tanks.client.html5.lobby.models.battleselect

import alternativa.client.type.IGameObject
import projects.tanks.multiplatform.battleselect.model.battleselect.BattleSelectModelBase
import projects.tanks.multiplatform.battleselect.model.battleselect.IBattleSelectModelBase

class BattleSelectModel : BattleSelectModelBase(), IBattleSelectModelBase {
    override fun battleItemsPacketJoinSuccess() {
    }

    override fun select(item: IGameObject) {
    }
}
