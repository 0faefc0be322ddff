/*
 * Connects the shotgun shot model to the protocol. At construction it creates its server holder
 * and registers a ShotgunShotCC codec under the model's fixed id. Later, invoke decodes incoming
 * calls and passes them to the subclass through IShotgunShotModelBase, which the subclass must
 * implement or the client cast fails during construction.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.shot

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class ShotgunShotModelBase : Model<ShotgunShotCC>() {

    protected lateinit var server: ShotgunShotModelServer
    val protocol by ServiceDelegate(IProtocol::class)
    val modelRegistry by ServiceDelegate(ModelRegistry::class)

    private val client = this as IShotgunShotModelBase

    private var modelId = createInt64(1366230363, -857495328)

    /**
     * Kotlin runs initialisers in declaration order, so this must stay below modelId; placed above
     * it, registration would read 0.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    protected fun initCodecs() {
        server = ShotgunShotModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(ShotgunShotCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
            // Reads one Int from the buffer as the remaining shot count; a method id with no
            // branch is ignored.
            methodId == _setRemainingShotsId -> client.setRemainingShots(protocolBuffer.buffer.readInt())
        }
    }

    val _setRemainingShotsId = createInt64(29952874, -1613932368)
}
