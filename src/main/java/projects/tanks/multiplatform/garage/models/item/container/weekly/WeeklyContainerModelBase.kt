/*
 * Receives server-to-client method calls for the weekly container model and passes them to the
 * subclass's client callbacks. Construction first builds the server-call sender and the
 * reward-list codec, then sets the model id. invoke matches an incoming method id and decodes that
 * method's arguments from the buffer. It then calls either openSuccessful or updateCount.
 */
package projects.tanks.multiplatform.garage.models.item.container.weekly

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem

open class WeeklyContainerModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    // The concrete model subclass implements the client interface.
    private val client = this as IWeeklyContainerModelBase

    private var modelId: Long = createInt64(895763411, -290717027)
    val _openSuccessfulId: Long = createInt64(414752496, -1868458890)
    val _updateCountId: Long = createInt64(1978161324, 62150420)

    override var id: Long = 0
    lateinit var server: WeeklyContainerModelServer
        protected set
    private lateinit var _openSuccessful_rewardsCodec: ICodec

    /**
     * initCodecs runs before id is assigned and uses the protocol service, so that service must
     * already be resolvable when the model is constructed.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = WeeklyContainerModelServer(this)
        this._openSuccessful_rewardsCodec = protocol.getCodec(
            ListCodecInfo(TypeCodecInfo(ContainerGivenItem::class, false), false)
        )
    }

    /**
     * An unmatched method id falls through the when, so the call is ignored and the buffer is left
     * unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _openSuccessfulId -> {
                client.openSuccessful(_openSuccessful_rewardsCodec.decode(protocolBuffer) as List<ContainerGivenItem>)
            }
            _updateCountId -> {
                // The count is read as a raw int straight from the buffer rather than through a
                // codec.
                client.updateCount(protocolBuffer.buffer.readInt())
            }
        }
    }
}
