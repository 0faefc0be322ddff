/*
 * Model for fake-partner login that accepts no server calls. The when in invoke has no branches,
 * so every method id is ignored. Construction still builds the FakePartnerLoginModelServer and
 * sets id to the fixed model id. The instance must implement IFakePartnerLoginModelBase, or the
 * cast for client fails.
 */
package projects.tanks.multiplatform.partners.impl.fakepartner

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64
import kotlin.Unit

open class FakePartnerLoginModelBase : Model<Unit>() {

    protected lateinit var server: FakePartnerLoginModelServer

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

    private val client = this as IFakePartnerLoginModelBase

    override var id: Long = 0
    private var modelId: Long = createInt64(788926934, -2079503035)

    /**
     * modelId is initialized before this block runs, so id receives the fixed value.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = FakePartnerLoginModelServer(this)
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
        }
    }

}
