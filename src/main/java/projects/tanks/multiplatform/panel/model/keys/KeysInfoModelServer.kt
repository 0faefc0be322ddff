/*
 * Pairs a model with the shared Model.modelProtocolBuffer and a protocol service, and defines no
 * methods of its own.
 */
package projects.tanks.multiplatform.panel.model.keys

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

class KeysInfoModelServer(
    var model: IModel
) {
    private val protocol by ServiceDelegate<IProtocol>()
    var protocolBuffer = Model.modelProtocolBuffer
}
