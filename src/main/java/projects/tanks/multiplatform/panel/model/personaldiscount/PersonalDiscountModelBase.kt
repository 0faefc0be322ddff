/*
 * Client model base for personal discounts. Construction creates the server proxy and looks up the
 * GarageItemInfo codec. After that, invoke decodes any call whose id equals
 * _showPersonalDiscountId and hands it to showPersonalDiscount on this object, which the subclass
 * supplies by implementing IPersonalDiscountModelBase.
 */
package projects.tanks.multiplatform.panel.model.personaldiscount

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo

open class PersonalDiscountModelBase : Model<Unit>() {
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    val protocol by ServiceDelegate(IProtocol::class)
    private val client: IPersonalDiscountModelBase = this as IPersonalDiscountModelBase
    private var modelId: Long = createInt64(897429325, 1733728636)

    override var id: Long = modelId
    protected lateinit var server: PersonalDiscountModelServer

    /**
     * Assigned by initCodecs from the init block, so it is ready before invoke can decode
     * anything.
     */
    private lateinit var _showPersonalDiscount_itemInfoCodec: ICodec
    val _showPersonalDiscountId: Long = createInt64(552793109, -485726833)

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = PersonalDiscountModelServer(this)
        _showPersonalDiscount_itemInfoCodec = protocol.getCodec(TypeCodecInfo(GarageItemInfo::class, false))
    }

    /**
     * Any other method id is ignored and nothing is read from the buffer.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _showPersonalDiscountId) {
            // Kotlin evaluates arguments left to right, so the buffer is read as the item first,
            // then the discount percent, the discounted price and the duration in seconds.
            client.showPersonalDiscount(
                _showPersonalDiscount_itemInfoCodec.decode(protocolBuffer) as GarageItemInfo,
                protocolBuffer.buffer.readInt(),
                protocolBuffer.buffer.readInt(),
                protocolBuffer.buffer.readInt()
            )
        }
    }

}
