/*
 * Routes incoming calls for the upgrading-items model to its client interface. Construction
 * creates the server sender, builds one GarageItemInfo list codec per init parameter, and sets id
 * to the fixed model id. When invoke gets the init method id, it decodes the upgraded list and
 * then the upgrading list from the same buffer, and passes both to client.init. The model type is
 * Unit, so there is no constructor data and no constructor codec is registered. A subclass must
 * implement IUpgradingItemsModelBase, since it is cast to it at construction.
 */
package projects.tanks.multiplatform.panel.model.garage.upgradingitems

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

open class UpgradingItemsModelBase : Model<Unit>() {

        val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
        val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
        private val client: IUpgradingItemsModelBase = this as IUpgradingItemsModelBase
        private var modelId = createInt64(1118995569, -1424498497)
        override var id = 0L
        /**
         * Matched in invoke to recognise the incoming init call.
         */
        val _initId = createInt64(349570982, 87011802)
        protected lateinit var server: UpgradingItemsModelServer
        private lateinit var _init_upgradedItemsCodec: ICodec
        private lateinit var _init_upgradingItemsCodec: ICodec
        protected fun initCodecs() {
                server = UpgradingItemsModelServer(this)
                // Both codecs describe the same non-nullable list type; there is one per
                // parameter, used in the parameter's order.
                _init_upgradedItemsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GarageItemInfo::class, false), false))
                _init_upgradingItemsCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(GarageItemInfo::class, false), false))
        }



        /**
         * Method ids other than _initId are ignored without reading the buffer.
         */
        override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) = when (methodId) {
            _initId -> {
                // The decode order must follow the encode order on the sending side; each decode
                // consumes its list from the buffer, so swapping these lines would exchange the
                // two lists.
                val upgradedItems = _init_upgradedItemsCodec.decode(protocolBuffer) as List<GarageItemInfo>
                val upgradingItems = _init_upgradingItemsCodec.decode(protocolBuffer) as List<GarageItemInfo>
                    client.init(upgradedItems, upgradingItems)
            }
            else -> { }
        }

        init {
                initCodecs()
                id = modelId
        }
}
