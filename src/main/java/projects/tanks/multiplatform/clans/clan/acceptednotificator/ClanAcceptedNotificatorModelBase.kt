/*
 * Works like the accepted model under its own model and method ids: invoke decodes one user id per
 * pushed adding or removal event and passes it on through IClanAcceptedNotificatorModelBase.
 * Construction also builds a ClanAcceptedNotificatorModelServer, which the subclass can use to
 * send remove requests back.
 */
package projects.tanks.multiplatform.clans.clan.acceptednotificator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.clans.container.ContainerCC

open class ClanAcceptedNotificatorModelBase : Model<ContainerCC>() {

    protected lateinit var server : ClanAcceptedNotificatorModelServer
    val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    private val client : IClanAcceptedNotificatorModelBase = this as IClanAcceptedNotificatorModelBase

    /**
     * Declared above the init block, so it already holds its value when initCodecs registers the
     * codec and when id copies it.
     */
    private var modelId : Long = createInt64(1575927935, -367368112)

    val _onAddingId : Long = createInt64(946943636, -1512579195)
    val _onRemovedId : Long = createInt64(709518332, 1700494084)

    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = ClanAcceptedNotificatorModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ContainerCC::class, false)))
    }

    override fun invoke(methodId : Long, protocolBuffer : ProtocolBuffer) {
        when (methodId) {
            _onAddingId -> client.onAdding(userId = protocolBuffer.buffer.readInt64())
            _onRemovedId -> client.onRemoved(userId = protocolBuffer.buffer.readInt64())
        }

    }

    override var id : Long = modelId
}
