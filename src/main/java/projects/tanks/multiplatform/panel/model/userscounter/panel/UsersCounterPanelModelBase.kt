/*
 * Decodes incoming server calls for the users counter model and hands them to the subclass that
 * implements IUsersCounterPanelModelBase. On construction it creates the outgoing
 * UsersCounterPanelModelServer and sets id from the fixed modelId. After that, invoke matches each
 * method id against the stored constant and reads that method's arguments from the buffer.
 */
package projects.tanks.multiplatform.panel.model.userscounter.panel

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class UsersCounterPanelModelBase : Model<Unit>() {

    protected lateinit var server: UsersCounterPanelModelServer
    /**
     * The cast runs during construction, so a subclass that does not implement
     * IUsersCounterPanelModelBase throws ClassCastException here.
     */
    private val client: IUsersCounterPanelModelBase = this as IUsersCounterPanelModelBase
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    private var modelId: Long = createInt64(1626818804, -815772060)

    private val _saveUniqueUserIdId: Long = createInt64(2097016898, -518819579)

    override var id: Long = 0
    fun get_saveUniqueUserIdId(): Long {
        return _saveUniqueUserIdId
    }

    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = UsersCounterPanelModelServer(this)
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // An id with no matching branch is ignored, and the saveUniqueUserId branch reads one
        // 64-bit value from the buffer.
        when (methodId) {
            this.get_saveUniqueUserIdId()
            -> client.saveUniqueUserId(protocolBuffer.buffer.readInt64())

        }
    }

}
