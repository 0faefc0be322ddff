/*
 * Base model for 3D garage items. Construction casts the instance to IItem3DModelBase, creates the
 * server wrapper, registers an Item3DCC codec under modelId and then sets id to modelId.
 */
package projects.tanks.multiplatform.garage.models.item.item3d

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class Item3DModelBase : Model<Item3DCC>() {

    protected lateinit var server: Item3DModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private val client: IItem3DModelBase
    /**
     * Must stay declared above init, because Kotlin runs initializers in declaration order; placed
     * below init, it would still be 0 when the codec is registered.
     */
    private var modelId: Long = createInt64(1739715120, -17857031)

    override var id: Long = 0
    init {
        // subclasses are expected to implement the client interface
        client = this as IItem3DModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = Item3DModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(Item3DCC::class, false)))
    }

    override fun invoke(
        methodId: Long,
        protocolBuffer: ProtocolBuffer
    ) {
    }
}
