/*
 * Sends client-to-server calls for the model that owns this object. Each public method encodes its
 * arguments with codecs fetched once in init and writes them into the shared
 * Model.modelProtocolBuffer. It then builds a SpaceCommand from the current object's id, the
 * method's fixed id and that buffer, and sends the command through the current object's space. The
 * buffer is flipped before sending and cleared afterwards. Every call requires Model.currentObject
 * to be set and throws otherwise.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.gate2shop

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class Gate2ShopPaymentModelServer(private val model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _getPaymentUrlId: Long = createInt64(803840413, -1558470042)

    val _registerEmailAndGetPaymentUrlId: Long = createInt64(1842867688, 985989084)

    val _validateEmailId: Long = createInt64(1922004257, -611741631)

    /**
     * This buffer is shared with Model rather than owned by this sender, so only one call may be
     * writing to it at a time.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _getPaymentUrl_shopItemIdCodec: ICodec
    private var _registerEmailAndGetPaymentUrl_shopItemIdCodec: ICodec
    private var _registerEmailAndGetPaymentUrl_emailCodec: ICodec
    private var _validateEmail_emailCodec: ICodec

    init {
        _getPaymentUrl_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _registerEmailAndGetPaymentUrl_shopItemIdCodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
        _registerEmailAndGetPaymentUrl_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _validateEmail_emailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    fun getPaymentUrl(shopItemId: Long) {
        _getPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        // This check runs after the arguments have already been encoded, so a throw here happens
        // with bytes already in the buffer.
        if(Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _getPaymentUrlId, protocolBuffer)
        val space = Model.currentObject.space
        // Flip comes after all encoding and before sending, and clear comes after sending, so the
        // next call starts writing into a reset buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun registerEmailAndGetPaymentUrl(shopItemId: Long, email: String) {
        // Arguments are written in this order, shopItemId then email, and must be decoded in that
        // same order.
        _registerEmailAndGetPaymentUrl_shopItemIdCodec.encode(protocolBuffer, shopItemId)
        _registerEmailAndGetPaymentUrl_emailCodec.encode(protocolBuffer, email)
        if(Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _registerEmailAndGetPaymentUrlId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun validateEmail(email: String) {
        _validateEmail_emailCodec.encode(protocolBuffer, email)
        if(Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _validateEmailId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
