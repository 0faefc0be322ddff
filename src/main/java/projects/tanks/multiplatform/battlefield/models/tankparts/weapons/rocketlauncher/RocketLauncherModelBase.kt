/*
 * Registers RocketLauncherCC's constructor codec under a fixed model id during construction and
 * creates the RocketLauncherModelServer helper; invoke ignores all calls.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RocketLauncherModelBase : Model<RocketLauncherCC>() {
    protected lateinit var server: RocketLauncherModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * Evaluated during construction, so the concrete subclass must implement
     * IRocketLauncherModelBase or a ClassCastException is thrown.
     */
    private val client: IRocketLauncherModelBase = this as IRocketLauncherModelBase
    private var modelId: Long = createInt64(941970784, -960815088)
    override var id: Long = 0

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // This model has no client methods to dispatch.
    }

    /**
     * Must follow the modelId and id initializers, which Kotlin runs in declaration order; moved
     * above them, registration would use 0 and id would be reset to 0.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = RocketLauncherModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RocketLauncherCC::class, false)))
    }
}
