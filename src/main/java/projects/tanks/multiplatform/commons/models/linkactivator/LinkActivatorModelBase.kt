/*
 * Dispatches incoming link-activator calls. invoke compares the method id with three fixed ids and
 * forwards the call to this object's own ILinkActivatorModelBase implementation. For alive and
 * dead, it reads a raw 64-bit battle id straight from the buffer. Construction also creates the
 * LinkActivatorModelServer sender through initCodecs.
 */
package projects.tanks.multiplatform.commons.models.linkactivator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.createInt64

@OptIn(ExperimentalStdlibApi::class)
open class LinkActivatorModelBase: Model<Unit>() {
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)
    protected lateinit var server: LinkActivatorModelServer

    /**
     * The cast happens during construction, so a subclass must implement ILinkActivatorModelBase
     * or a ClassCastException is thrown.
     */
    private val client = this as ILinkActivatorModelBase

    private var modelId = createInt64(650947056, 1487530419)

    val _aliveId = createInt64(14163504, 1184321813)
    val _battleNotFoundId = createInt64(2016074577, 529714967)
    val _deadId = createInt64(969374437, -1423594874)

    override var id = modelId

    
        protected fun initCodecs() {
            server = LinkActivatorModelServer(this)

        }

    init {

            initCodecs()

        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
                // The battle id is read with readInt64 directly rather than through a codec. An
                // unmatched method id is ignored.
                methodId == _aliveId -> client.alive(
                    protocolBuffer.buffer.readInt64()
                )
                methodId == _battleNotFoundId -> client.battleNotFound(
                    
                )
                methodId == _deadId -> client.dead(
                    protocolBuffer.buffer.readInt64()
                )
        }
    }
}
