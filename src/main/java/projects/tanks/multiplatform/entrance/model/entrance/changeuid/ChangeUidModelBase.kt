/*
 * Receives server results for the change-uid flow and hands them to client code. invoke maps each
 * of six fixed 64-bit method ids to a callback with no arguments on this object viewed as
 * IChangeUidModelBase, so nothing is read from the buffer. Construction creates the
 * ChangeUidModelServer used to send requests the other way.
 */
package projects.tanks.multiplatform.entrance.model.entrance.changeuid

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

open class ChangeUidModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * Evaluated at construction, so a subclass must implement IChangeUidModelBase or creating it
     * throws ClassCastException.
     */
    private val client: IChangeUidModelBase = this as IChangeUidModelBase
    private var modelId: Long = createInt64(334342439,-2018007012)
    val _parametersIncorrectId: Long = createInt64(1949708153,-764796546)
    val _passwordIncorrectId: Long = createInt64(1732735615,-984327503)
    val _startChangingUidId: Long = createInt64(1298373875,-653902182)
    val _startChangingUidViaPartnerId: Long = createInt64(786315527,795427604)
    val _uidChangedId: Long = createInt64(1017952359,-15692477)
    val _uidIncorrectId: Long = createInt64(1000326761,-673076882)
    protected lateinit var server: ChangeUidModelServer
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = ChangeUidModelServer(this)
    }

    /**
     * Unknown ids fall through the when without any effect, and the protocol buffer is never read
     * here.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _parametersIncorrectId -> client.parametersIncorrect()
            _passwordIncorrectId -> client.passwordIncorrect()
            _startChangingUidId -> client.startChangingUid()
            _startChangingUidViaPartnerId -> client.startChangingUidViaPartner()
            _uidChangedId -> client.uidChanged()
            _uidIncorrectId -> client.uidIncorrect()
        }
    }

    override var id: Long = modelId
}
