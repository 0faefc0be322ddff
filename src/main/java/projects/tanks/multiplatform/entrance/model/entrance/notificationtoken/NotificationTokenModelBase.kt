/*
 * Base for the notification-token model, which fixes the model's id and creates the server stub
 * that sends tokens outward. The constructor builds the NotificationTokenModelServer and then
 * copies the fixed id into id, so both exist before any dispatch.
 */
package projects.tanks.multiplatform.entrance.model.entrance.notificationtoken

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class NotificationTokenModelBase: Model<Unit>() {
    protected lateinit var server: NotificationTokenModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    /**
     * Runs at construction, so any subclass that does not also implement
     * INotificationTokenModelBase fails with a ClassCastException when it is built.
     */
    private val client: INotificationTokenModelBase = this as INotificationTokenModelBase
    private var modelId: Long = createInt64(185921630, -1096375880)
    override var id: Long = 0
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = NotificationTokenModelServer(this)
    }

    /**
     * The body is empty, so every incoming method id is ignored; this model defines no client-side
     * calls.
     */
    override fun invoke( methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

}
