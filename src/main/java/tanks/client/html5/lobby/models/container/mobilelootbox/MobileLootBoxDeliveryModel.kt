/*
 * Pushes the server's delivery timing for the mobile loot box into the Redux store when the object
 * loads, as two actions: the seconds left until the next box and the give period. The period is
 * converted from minutes to seconds first. It keeps no state and has no subscription.
 */
package tanks.client.html5.lobby.models.container.mobilelootbox

import alternativa.client.model.ObjectLoadListener

import com.minofen.redux.model.ReduxToModelGateway

import java.util.concurrent.TimeUnit

import projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox.IMobileLootBoxDeliveryModelBase
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox.MobileLootBoxDeliveryModelBase

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions

class MobileLootBoxDeliveryModel(
        val gateway: ReduxToModelGateway<TOState>
) : MobileLootBoxDeliveryModelBase(), IMobileLootBoxDeliveryModelBase, ObjectLoadListener {

    override fun objectLoaded() {
        gateway dispatch ContainerActions.LootBoxSetRemainingTime(initParam.remainingTimeToGiveLootBoxInSec)
        // The period arrives in minutes, but the store gets seconds: 30 minutes becomes 1800. The
        // conversion is done on Long and then narrowed back to Int.
        gateway dispatch ContainerActions.LootBoxSetPeriodOfGiveInSec(TimeUnit.MINUTES.toSeconds(initParam.periodOfGiveLootBoxInMin.toLong()).toInt())
    }

}
