/*
 * Holds the model and a protocol buffer for calls to the server side, but defines no call methods,
 * so nothing is sent through it.
 */
package projects.tanks.multiplatform.partners.impl.vkontakte

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class VkontakteInternalLoginModelServer(
        private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

}
