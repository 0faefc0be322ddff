/*
 * Client-side model that routes incoming method ids to calls on itself, viewed as
 * IQuantityRestrictionModelBase. Construction sets the model id and the reservationAbort method
 * id, creates the server companion, and then publishes the model id through id. When invoke
 * receives the reservationAbort id, it calls reservationAbort on the client. Its type argument is
 * Unit, and unlike the models that carry a CC class, it registers no constructor codec.
 */
package projects.tanks.multiplatform.panel.model.shop.quantityrestriction

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class QuantityRestrictionModelBase() : Model<Unit>() {

// SERVICE ----------------------------------------------------------------

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

// CLIENT ----------------------------------------------------------------

    private val client: IQuantityRestrictionModelBase

// IDS ----------------------------------------------------------------

    private var modelId: Long

    /**
     * invoke compares incoming ids against this value, and get_reservationAbortId exposes it.
     */
    private val _reservationAbortId: Long

    /**
     * Starts at 0 and is replaced by modelId only in the last init step, so it still reads 0
     * inside initCodecs.
     */
    override var id: Long = 0
// INIT ----------------------------------------------------------------

    init {
        // Throws ClassCastException at construction unless the concrete subclass also implements
        // IQuantityRestrictionModelBase.
        client = this as IQuantityRestrictionModelBase
        modelId = createInt64(1770193848, -618385804)
        _reservationAbortId = createInt64(883847139, 2092193755)
        // server is lateinit and cannot be used before this call assigns it.
        initCodecs()
        id = modelId
    }

    protected lateinit var server: QuantityRestrictionModelServer

// METHODS ----------------------------------------------------------------

    protected fun initCodecs() {
        server = QuantityRestrictionModelServer(this)
    }

    fun get_reservationAbortId(): Long = _reservationAbortId

    /**
     * protocolBuffer is never read because reservationAbort takes no arguments. An unmatched
     * methodId falls through the when and does nothing.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when(methodId){
            _reservationAbortId -> {
                client.reservationAbort()
            }
        }
    }

}
