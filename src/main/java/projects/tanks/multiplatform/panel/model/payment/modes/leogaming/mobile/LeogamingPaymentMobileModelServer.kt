/*
 * Sends two outgoing calls for a model. createOrder encodes a shop item game object and a phone
 * string, and confirmOrder encodes a code string. Each call writes into the buffer shared through
 * Model.modelProtocolBuffer and builds a SpaceCommand for Model.currentObject with its own method
 * id. It then flips the buffer, sends it through the object's space command sender, and clears it.
 * Model.currentObject must be non-null whenever either method is called.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.leogaming.mobile

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class LeogamingPaymentMobileModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    private val _confirmOrderId: Long = createInt64(1266259180, 1673686965)

    fun get_confirmOrderId() : Long {
        return _confirmOrderId
    }

    private val _createOrderId: Long = createInt64(1760251596, -1972250507)

    fun get_createOrderId() : Long {
        return _createOrderId
    }

    /**
     * Shared with Model and reused by both methods. The clear after each send keeps one call's
     * arguments out of the next command.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _confirmOrder_codeCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    fun confirmOrder(code: String)  {
        _confirmOrder_codeCodec.encode(protocolBuffer, code)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _confirmOrderId, protocolBuffer)
        protocolBuffer.flip()
        Model.currentObject.space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    private var _createOrder_shopItemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    private var _createOrder_phoneCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))

    /**
     * The shop item is encoded first, then the phone. This order defines the layout the receiver
     * reads, so swapping the two encode lines changes how the arguments are read.
     */
    fun createOrder(shopItem: IGameObject, phone: String)  {
        _createOrder_shopItemCodec.encode(protocolBuffer, shopItem)
        _createOrder_phoneCodec.encode(protocolBuffer, phone)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _createOrderId, protocolBuffer)
        protocolBuffer.flip()
        Model.currentObject.space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    }
