/*
 * Registers a codec for DroneIndicatorCC under modelId at construction and sends incoming method
 * calls to the subclass through IDroneIndicatorModelBase. Construction also creates the server
 * object, and invoke compares each incoming id with the four constant ids.
 */
package projects.tanks.multiplatform.battlefield.models.drone

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DroneIndicatorModelBase : Model<DroneIndicatorCC>() {

    protected lateinit var server: DroneIndicatorModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * The cast runs at construction, so a subclass that does not also implement
     * IDroneIndicatorModelBase fails there with a ClassCastException.
     */
    private val client: IDroneIndicatorModelBase = this as IDroneIndicatorModelBase

    private var modelId: Long = createInt64(1936258281, -1608612342)

    val _notReadyId: Long = createInt64(1675079766, 1720830299)

    val _readyId: Long = createInt64(1926631125, -1544324792)

    val _reloadId: Long = createInt64(403977249, 629765924)

    val _setBatteriesAmountId: Long = createInt64(1248011373, 2011342868)

    override var id: Long = 0

    /**
     * modelId is declared above this block, so it already holds its value when initCodecs
     * registers the codec and when id copies it.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = DroneIndicatorModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DroneIndicatorCC::class, false)))
    }

    // Dispatches an incoming server call to the client by its method id.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // Ids with no branch are ignored. ready and notReady read nothing from the buffer, while
        // reload and setBatteriesAmount each read one Int from it.
        when (methodId) {
            _notReadyId -> {
                client.notReady()
            }
            _readyId -> {
                client.ready()
            }
            _reloadId -> {
                client.reload(protocolBuffer.`buffer`.readInt())
            }
            _setBatteriesAmountId -> {
                client.setBatteriesAmount(protocolBuffer.`buffer`.readInt())
            }
        }
    }


}
