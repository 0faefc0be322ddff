/*
 * Holds the outgoing side of the upgrade-notifications model: the model reference and the shared
 * Model.modelProtocolBuffer. It declares no methods that send commands.
 */
package projects.tanks.multiplatform.panel.model.garage.upgrading_notifications

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class UpgradingNotificationsModelServer(var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()

    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
