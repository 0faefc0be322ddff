/*
 * Keeps the owning model, the protocol service and the shared model buffer;
 * LobbyLayoutNotifyModelBase creates one in initCodecs and stores it as server.
 */
package projects.tanks.multiplatform.commons.models.layout.notify

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol

@OptIn(ExperimentalStdlibApi::class)
class LobbyLayoutNotifyModelServer(
    private val model: IModel
) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val protocolBuffer = Model.modelProtocolBuffer



}
