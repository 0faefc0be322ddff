/*
 * Receives matchmaking notifications from the server and passes them to the subclass. Construction
 * builds the outgoing server object and the enum codec. The server then calls invoke with a method
 * id and a buffer. Each known id is routed to the matching callback of
 * IMatchmakingNotifyModelBase, which the instance implements through a cast of itself.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.notify

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode

open class MatchmakingNotifyModelBase : Model<Unit>() {
    
    private lateinit var _userRegistrationSuccessful_modeCodec: ICodec
    protected lateinit var server: MatchmakingNotifyModelServer
    
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    
    /**
     * Fails with ClassCastException during construction unless the concrete subclass implements
     * IMatchmakingNotifyModelBase.
     */
    private val client: IMatchmakingNotifyModelBase = this as IMatchmakingNotifyModelBase
    
    private var modelId: Long = createInt64(1668041838, -577067222)
    
    /**
     * The three method ids below are compared against the methodId given to invoke to choose a
     * callback.
     */
    val _registrationCancelledId: Long = createInt64(1292268413, 1208036615)
    
    val _registrationTimeoutId: Long = createInt64(930952614, -2058633481)
    
    val _userRegistrationSuccessfulId: Long = createInt64(1706073111, 946529251)
    
    override var id: Long = 0
    /**
     * Runs after the property initializers above, so the protocol delegate and the id values
     * already exist when initCodecs reads them.
     */
    init {
        this.initCodecs()
        this.id = modelId
    }
    
    protected fun initCodecs() {
        this.server = MatchmakingNotifyModelServer(this)
        this._userRegistrationSuccessful_modeCodec = this.protocol.getCodec(EnumCodecInfo(MatchmakingMode::class, false))
    }
    
    /**
     * Ids that match none of the three known values are ignored without error, and their buffer
     * contents are left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == this._registrationCancelledId) {
            this.client.registrationCancelled()
        } else if (methodId == this._registrationTimeoutId) {
            this.client.registrationTimeout()
        } else if (methodId == this._userRegistrationSuccessfulId) {
            // The int is read before the enum. This order must match how the arguments were
            // written into the buffer, or the mode decodes from the wrong bytes.
            val _local_avgWaitTimeInSeconds = protocolBuffer.buffer.readInt()
            val _local_mode = this._userRegistrationSuccessful_modeCodec.decode(protocolBuffer) as MatchmakingMode
            this.client.userRegistrationSuccessful(_local_avgWaitTimeInSeconds, _local_mode)
        }
    }
}
