/*
 * Sends payment-loading requests to the server for the object currently in model context. Each
 * public method encodes its single argument with a codec fetched from IProtocol at construction.
 * It then wraps the shared model buffer in a SpaceCommand addressed by Model.currentObject's id
 * and the method's id, sends it through that object's space and clears the buffer. The three
 * methods differ only in argument type and method id: a shop category enum, a garage item object
 * or a shop item object.
 */
package projects.tanks.multiplatform.panel.model.payment.loader

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

open class  PaymentLoaderModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val model: IModel
    /**
     * This is the shared Model.modelProtocolBuffer rather than a private buffer, so calls must not
     * interleave; each method leaves it cleared for the next.
     */
    private val protocolBuffer: ProtocolBuffer

    init {
        this.protocolBuffer = Model.modelProtocolBuffer
        this.model = model
    }

    val _loadPaymentId: Long = createInt64(808015886, -1342372479)

    /**
     * Must run while Model.currentObject is set, otherwise it throws Exception.
     */
    fun loadPayment(shopCategory: ShopCategoryEnum) {
        _loadPayment_shopCategoryCodec.encode(protocolBuffer, shopCategory)
        if(Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _loadPaymentId, protocolBuffer)
        val space = Model.currentObject.space
        // flip comes after the command is built and before sending, and clear after sending resets
        // the shared buffer for the next request.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Initialized while the server is constructed, before any call, so IProtocol must be reachable
     * at that point.
     */
    private val _loadPayment_shopCategoryCodec: ICodec = protocol.getCodec(EnumCodecInfo(ShopCategoryEnum::class, false))

    val _loadPaymentWithGarageItemId: Long = createInt64(1673126377, 2102802399)

    fun loadPaymentWithGarageItem(item: IGameObject) {
        _loadPaymentWithGarageItem_itemCodec.encode(protocolBuffer, item)
        if(Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _loadPaymentWithGarageItemId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Garage items are encoded with the same IGameObject type codec info as shop items.
     */
    private val _loadPaymentWithGarageItem_itemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    val _loadPaymentWithShopItemId: Long = createInt64(945744032, -416977360)

    fun loadPaymentWithShopItem(shopItem: IGameObject) {
        _loadPaymentWithShopItem_shopItemCodec.encode(protocolBuffer, shopItem)
        if(Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _loadPaymentWithShopItemId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    private val _loadPaymentWithShopItem_shopItemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
}
