/*
 * Receives lists of upgrading notifications through a single override. That override's body is
 * empty, so every list it gets is dropped. No action is dispatched through the held gateway.
 */
package tanks.client.lobby.models.lobby

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotification
import projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotificationsModelBase

import tanks.client.lobby.redux.TOState

class UpgradingNotificationsModel(val gateway: ReduxToModelGateway<TOState>) : UpgradingNotificationsModelBase() {
    override fun updateUpgradingNotifications(upgradingNotifications: List<UpgradingNotification>) {
        
    }
}
