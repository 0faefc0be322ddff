/*
 * Holds the protocol service and Model's shared buffer for the shot-skins model, but declares no
 * request methods.
 */
package projects.tanks.multiplatform.garage.skins.shot

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class AvailableShotSkinsModelServer (private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
