/*
 * Server-side helper bound to one model. It keeps that model, the shared Model.modelProtocolBuffer
 * read at construction, and an IProtocol obtained through ServiceDelegate.
 */
package platform.multiplatform.models.commons.description

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class DescriptionModelServer(private var model: IModel) {

	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
}
