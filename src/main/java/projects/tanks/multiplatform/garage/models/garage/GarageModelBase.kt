/*
 * Receives garage calls from the server and hands them to the same object viewed as
 * IGarageModelBase. Each call arrives as a 64-bit method id plus a payload. The id is matched
 * against fixed constants, and the payload is decoded with a codec resolved once during
 * construction. The init block runs initCodecs, which creates the server sender, registers the
 * constructor codec and fills every lateinit codec field. invoke reads those fields, so it relies
 * on construction having finished.
 */
package projects.tanks.multiplatform.garage.models.garage

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

open class GarageModelBase : Model<GarageModelCC>() {
    /**
     * The cast runs while the object is being constructed, so a subclass that does not implement
     * IGarageModelBase fails with a ClassCastException before any call arrives.
     */
    private val client: IGarageModelBase = this as IGarageModelBase

    private var modelId: Long = createInt64(1718746868, -1910730614)

    /**
     * The same value is used as the key when the GarageModelCC constructor codec is registered in
     * initCodecs.
     */
    override var id: Long = modelId

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Assigned in initCodecs with a sender bound to this instance; only subclasses can replace it.
     */
    lateinit var server: GarageModelServer
        protected set

    /**
     * Each method-id constant is paired with the codec field that follows it, and invoke compares
     * incoming ids against these constants.
     */
    val _initDepotId: Long = createInt64(930502521, -307520123)

    private lateinit var _initDepot_itemsOnDepotCodec: ICodec

    val _initMarketId: Long = createInt64(1219192892, 689165557)

    private lateinit var _initMarket_itemsOnMarketCodec: ICodec

    val _initMountedId: Long = createInt64(859726007, 514386313)

    private lateinit var _initMounted_mountedItemsCodec: ICodec

    val _reloadGarageId: Long = createInt64(933245382, 1068161023)

    private lateinit var _reloadGarage_messageCodec: ICodec

    val _removeDepotItemId: Long = createInt64(1177280707, -1253059324)

    private lateinit var _removeDepotItem_itemCodec: ICodec

    val _selectId: Long = createInt64(1672979457, 540290587)

    private lateinit var _select_itemToSelectCodec: ICodec

    /**
     * No codec is declared here because selectFirstItemInDepot is dispatched with no decoded
     * arguments; unmountDrone below works the same way.
     */
    val _selectFirstItemInDepotId: Long = createInt64(450776038, 1263898393)

    val _showCategoryId: Long = createInt64(939753622, 116528378)

    private lateinit var _showCategory_viewCategoryCodec: ICodec

    val _unmountDroneId: Long = createInt64(952716796, 14349239)

    val _updateDepotItemId: Long = createInt64(2006024142, -2135822943)

    private lateinit var _updateDepotItem_itemCodec: ICodec

    val _updateTemporaryItemId: Long = createInt64(1589955723, 815412220)

    private lateinit var _updateTemporaryItem_itemCodec: ICodec

    /**
     * The property initializers above run before this block, so modelId, the method ids and the
     * service delegates are set by the time initCodecs uses them.
     */
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = GarageModelServer(this)
        // Registers how this model's GarageModelCC construction data is decoded, keyed by modelId.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(GarageModelCC::class, false)))
        // The three list codecs are built from the same description but stored in separate fields,
        // one per method.
        _initDepot_itemsOnDepotCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
        _initMarket_itemsOnMarketCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
        _initMounted_mountedItemsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false), false))
        _reloadGarage_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _removeDepotItem_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _select_itemToSelectCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _showCategory_viewCategoryCodec = protocol.getCodec(EnumCodecInfo(ItemViewCategoryEnum::class, false))
        _updateDepotItem_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _updateTemporaryItem_itemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    /**
     * The checks run in order and stop at the first match. An id that matches none of them falls
     * through without reading anything from the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _initDepotId) {
            client.initDepot(_initDepot_itemsOnDepotCodec.decode(protocolBuffer) as List<IGameObject>)
            return
        }
        if (methodId == _initMarketId) {
            client.initMarket(_initMarket_itemsOnMarketCodec.decode(protocolBuffer) as List<IGameObject>)
            return
        }
        if (methodId == _initMountedId) {
            client.initMounted(_initMounted_mountedItemsCodec.decode(protocolBuffer) as List<IGameObject>)
            return
        }
        if (methodId == _reloadGarageId) {
            // The string is decoded first, and then an int is read straight from the underlying
            // buffer. The payload must therefore carry the message before the int.
            client.reloadGarage(_reloadGarage_messageCodec.decode(protocolBuffer) as String, protocolBuffer.buffer.readInt())
            return
        }
        if (methodId == _removeDepotItemId) {
            client.removeDepotItem(_removeDepotItem_itemCodec.decode(protocolBuffer) as IGameObject)
            return
        }
        if (methodId == _selectId) {
            client.select(_select_itemToSelectCodec.decode(protocolBuffer) as IGameObject)
            return
        }
        if (methodId == _selectFirstItemInDepotId) {
            client.selectFirstItemInDepot()
            return
        }
        if (methodId == _showCategoryId) {
            client.showCategory(_showCategory_viewCategoryCodec.decode(protocolBuffer) as ItemViewCategoryEnum)
            return
        }
        if (methodId == _unmountDroneId) {
            client.unmountDrone()
            return
        }
        if (methodId == _updateDepotItemId) {
            // As with reloadGarage, the int is read raw after the item is decoded.
            // updateTemporaryItem below follows the same order.
            client.updateDepotItem(_updateDepotItem_itemCodec.decode(protocolBuffer) as IGameObject, protocolBuffer.buffer.readInt())
            return
        }
        if (methodId == _updateTemporaryItemId) {
            client.updateTemporaryItem(_updateTemporaryItem_itemCodec.decode(protocolBuffer) as IGameObject, protocolBuffer.buffer.readInt())
            return
        }
    }
}
