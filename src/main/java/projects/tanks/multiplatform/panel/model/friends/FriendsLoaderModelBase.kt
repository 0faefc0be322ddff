/*
 * Client-side friends loader model with no constructor data, so it registers no codec and only
 * creates its server-call helper during construction. The id field is then set from the fixed
 * model id. Incoming calls whose id matches the users-loaded method go to the subclass, and all
 * others are ignored.
 */
package projects.tanks.multiplatform.panel.model.friends

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class FriendsLoaderModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * This cast throws during construction unless the subclass implements the loader interface.
     */
    private val client: IFriendsLoaderModelBase = this as IFriendsLoaderModelBase

    private var modelId: Long = createInt64(1511905518, 2017080539)
    override var id: Long = 0L

    /**
     * Other code can read the server helper, but only this class and its subclasses can replace
     * it.
     */
    lateinit var server: FriendsLoaderModelServer; protected set;

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _onUsersLoadedId -> {
                client.onUsersLoaded()
            }
            else -> {
            }
        }
    }

    val _onUsersLoadedId: Long = createInt64(1043577002, 1221905182)

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = FriendsLoaderModelServer(this)
    }
}
