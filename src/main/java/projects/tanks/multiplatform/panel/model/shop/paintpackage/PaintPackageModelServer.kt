/*
 * Server-side helper that keeps its owning model and the protocol service, with no methods of its
 * own.
 */
package projects.tanks.multiplatform.panel.model.shop.paintpackage

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class PaintPackageModelServer(private var model: IModel) {

    private val protocol by ServiceDelegate<IProtocol>()
    
	/**
	 * Taken from Model once, at construction.
	 */
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
}
