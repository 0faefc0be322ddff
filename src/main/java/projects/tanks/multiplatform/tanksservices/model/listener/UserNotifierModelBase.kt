/*
 * Builds the user notifier model. Building it registers the codec for UserNotifierCC under a fixed
 * model id and creates the UserNotifierModelServer through which subscribe and unsubscribe calls
 * go out. Incoming method calls are ignored.
 */
package projects.tanks.multiplatform.tanksservices.model.listener

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class UserNotifierModelBase: Model<UserNotifierCC>() {
    
    /**
     * Assigned in initCodecs during construction, so it is set before any outside code can read
     * it; only this class and subclasses may replace it.
     */
    lateinit var server: UserNotifierModelServer
        protected set
    
    val protocol: IProtocol by ServiceDelegate<IProtocol>()
    
    val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
    
    /**
     * Throws ClassCastException during construction unless the subclass implements
     * IUserNotifierModelBase.
     */
    private val client: IUserNotifierModelBase = this as IUserNotifierModelBase
    
    protected fun initCodecs() {
        server = UserNotifierModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(UserNotifierCC::class,false)))
    }
    
    private var modelId: Long = createInt64(1490830385, -2144376380)
    
    override var id: Long = 0
    
    /**
     * No client methods exist, so every incoming call is dropped.
     */
    override fun invoke(methodId: Long, protocolBuffer :ProtocolBuffer) {
    }
    
    /**
     * Runs after modelId is initialized, because it comes later in the class body; registering
     * earlier would use 0 as the id.
     */
    init {
        initCodecs()
        id = modelId
    }
}
