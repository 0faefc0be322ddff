/*
 * Server-call helper for the internal login model. It declares no commands and only keeps the
 * protocol service and the buffer taken from Model.
 */
package projects.tanks.multiplatform.partners.impl.odnoklassniki

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

/**
 * Built by OdnoklassnikiInternalLoginModelBase.initCodecs, which passes the model itself.
 */
class OdnoklassnikiInternalLoginModelServer(
    private val model: IModel
){


    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    @Suppress("unused") private val protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

}
