/*
 * Holds the protocol service and the shared buffer, but defines no outgoing calls for this model.
 */
package projects.tanks.multiplatform.panel.model.videoads

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

class VideoAdsModelServer(private val model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    /**
     * This is the same shared buffer that the other model servers use.
     */
    private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
