/*
 * Client model with no constructor data that dispatches one incoming method. invoke checks the
 * method id and, for the info window call, reads three ints from the buffer and passes them to the
 * client interface, which is this object cast to INewbiesAbonementShowInfoModelBase.
 */
package projects.tanks.multiplatform.panel.model.newbiesabonement

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NewbiesAbonementShowInfoModelBase : Model<Unit>() {
    protected lateinit var server: NewbiesAbonementShowInfoModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    /**
     * Throws ClassCastException during construction if a subclass does not implement the
     * interface.
     */
    private val client: INewbiesAbonementShowInfoModelBase = this as INewbiesAbonementShowInfoModelBase

    private var modelId = createInt64(1118509469, -35521391)

    val _showInfoWindowId = createInt64(523922434, -1392224255)

    override var id: Long = 0
    init {
        initCodecs()
        id = modelId
    }

    /**
     * Only the server helper is created here, and no constructor codec is registered.
     */
    protected fun initCodecs() {
        server = NewbiesAbonementShowInfoModelServer(this)
    }

    /**
     * Arguments are evaluated left to right, so the first int read is the lifetime in seconds, the
     * second the crystal bonus and the third the score bonus. Any other method id reads nothing.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _showInfoWindowId -> client.showInfoWindow(protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt())
        }
    }
}
