/*
 * Turns garage upgrade actions from the Redux store into server upgrade requests while the model's
 * object is loaded, and stops listening on unload.
 */
package tanks.client.lobby.models.g2

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.models.cash.GameCurrencyEnum
import projects.tanks.multiplatform.garage.models.garage.upgrade.UpgradeGarageItemModelBase
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.garage.GarageUpgradeItemAction

/**
 * Обновлние вещи
 */
class UpgradeGarageItemModel(
    private val gateway: ReduxToModelGateway<TOState>,
) : ObjectLoadListener, ObjectUnloadListener, UpgradeGarageItemModelBase() {

    override fun objectLoaded() {
        gateway.subscribe(this) {
            add(GarageUpgradeItemAction::class) { action ->
                server.upgradeItem(
                    Model.currentObject.space.getObject(action.item.id)!!,
                    1,
                    action.expectedPrice,
                    GameCurrencyEnum.CRY
                )
            }
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    override fun upgraded(item: IGameObject, level: Int) {

    }
}
