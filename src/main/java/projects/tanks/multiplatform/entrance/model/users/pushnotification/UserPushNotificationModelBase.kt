/*
 * Client-side base for the push notification model. On construction it builds its server proxy and
 * sets its id from a fixed model id. It handles no incoming methods, so invoke ignores every
 * method id.
 */
package projects.tanks.multiplatform.entrance.model.users.pushnotification

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer

open class UserPushNotificationModelBase : Model<Unit>() {
    override var id = 0L
    private val client: IUserPushNotificationModelBase
    protected lateinit var server: UserPushNotificationModelServer
    private var modelId: Long = 1639276203344761023
    val protocol: IProtocol by ServiceDelegate(
        IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(
        ModelRegistry::class)

    protected fun initCodecs(){
        server = UserPushNotificationModelServer(this)
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer){
        when (methodId) {
        }
    }

    init {
        // The cast succeeds only if the concrete subclass implements
        // IUserPushNotificationModelBase; otherwise construction throws ClassCastException.
        client = (this as IUserPushNotificationModelBase)
        initCodecs()
        this.id = this.modelId
    }
}
