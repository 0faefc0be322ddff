/*
 * Callbacks the battle selection model delivers to its implementing subclass.
 */
package projects.tanks.multiplatform.battleselect.model.battleselect

import alternativa.client.type.IGameObject

interface IBattleSelectModelBase {
    fun battleItemsPacketJoinSuccess()
    fun select(item: IGameObject)
}
