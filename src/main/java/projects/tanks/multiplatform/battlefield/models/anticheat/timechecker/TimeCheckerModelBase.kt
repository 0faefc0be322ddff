/*
 * Receives the ping message for this model. invoke matches the method id, reads an Int and then a
 * Float from the buffer, and passes them to ping on the subclass, which must implement
 * ITimeCheckerModelBase. Construction also builds a TimeCheckerModelServer for sending replies.
 */
package projects.tanks.multiplatform.battlefield.models.anticheat.timechecker

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class TimeCheckerModelBase : Model<Unit>() {
    override var id: Long = 0L
    
    // 747925004
    private var modelId = createInt64(747925004, 799189270)
    
    // 826158396
    val _pingId = createInt64(826158396, -1985123151)
    
    
    
    protected lateinit var server: TimeCheckerModelServer
    
    protected fun initCodecs() {
        server = TimeCheckerModelServer(this)
    }
    
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * The cast runs during construction, so a subclass that does not implement
     * ITimeCheckerModelBase fails with ClassCastException at once.
     */
    private val client = this as ITimeCheckerModelBase
    
    init {
        initCodecs()
        this.id = modelId
    }
    
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _pingId) {
            // Arguments are evaluated left to right, so serverSessionTime is read before
            // clientPing; this read order must match the order the sender wrote them in.
            client.ping(
                protocolBuffer.buffer.readInt(),
                protocolBuffer.buffer.readFloat()
            )
        }
    }
}
