/*
 * Sends the authorize call for the current model object. The codecs for both arguments are looked
 * up once, at construction. Each call encodes the arguments into the shared model buffer and sends
 * that buffer as a SpaceCommand with the object's id and the authorize method id.
 */
package projects.tanks.multiplatform.commons.models.externalauth

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ExternalAuthApiModelServer(private var model: IModel) {
	private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	fun get_authorizeId(): Long = _authorizeId


	private val _authorizeId: Long = createInt64(1041197514, -1066877499)
	private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
	/**
	 * These codecs are built at construction, so IProtocol must be available when the model is
	 * created.
	 */
	private var _authorize_snIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	private var _authorize_loginParametersCodec: ICodec = protocol.getCodec(TypeCodecInfo(ExternalAuthParameters::class, false))

	 fun authorize(snId: String, loginParameters: ExternalAuthParameters) {
		// The arguments are written in this order, snId first, so the receiving side must decode
		// them in the same order.
		_authorize_snIdCodec.encode(protocolBuffer, snId)
		_authorize_loginParametersCodec.encode(protocolBuffer, loginParameters)
		if (Model.currentObject == null) throw Exception("Execute method without model context.")

		val command = SpaceCommand(
			Model.currentObject.id, 
			_authorizeId, 
			protocolBuffer)
		
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
