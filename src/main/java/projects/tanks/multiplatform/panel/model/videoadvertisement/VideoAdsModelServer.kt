/*
 * Wrapper created by VideoAdsModelBase that holds the model, the protocol service and the shared
 * Model.modelProtocolBuffer, and defines no methods that use them.
 */
package projects.tanks.multiplatform.panel.model.videoadvertisement

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class VideoAdsModelServer(
        private var model: IModel
) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
