/*
 * Sends the getPaymentUrl call for a model. The shop item id is encoded as a Long into the buffer
 * shared through Model.modelProtocolBuffer. It is wrapped in a SpaceCommand tagged with
 * Model.currentObject's id and _getPaymentUrlId, then passed to that object's space command
 * sender. Model.currentObject must be set before calling.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gotourl

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class GoToUrlPaymentModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private val _getPaymentUrlId: Long = createInt64(1986456959, 1748976284)

    fun get_getPaymentUrlId() : Long {
        return _getPaymentUrlId
    }

    /**
     * This is the buffer shared through Model, so each call flips it before sending and clears it
     * afterwards. That leaves it empty for the next encoded call.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _getPaymentUrl_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun getPaymentUrl(shopItemId: Long)  {
        _getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _getPaymentUrlId, protocolBuffer)
        protocolBuffer.flip()
        Model.currentObject.space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    }
