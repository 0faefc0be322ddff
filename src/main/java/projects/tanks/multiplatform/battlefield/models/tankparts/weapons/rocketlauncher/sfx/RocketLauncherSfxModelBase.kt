/*
 * Constructing this model reads the protocol and model registry services, creates its server stub
 * and registers the RocketLauncherSfxCC constructor codec under a fixed model id, which then
 * becomes id. Every incoming call to invoke is ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class RocketLauncherSfxModelBase : Model<RocketLauncherSfxCC>() {
    override var id: Long = 0L

    protected lateinit var server: RocketLauncherSfxModelServer

    /**
     * The cast runs during construction, so any instance that does not implement
     * IRocketLauncherSfxModelBase throws ClassCastException.
     */
    private val client: IRocketLauncherSfxModelBase = this as IRocketLauncherSfxModelBase;

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

/**
 * This is declared before the init block, so it already holds its value when initCodecs reads it.
 */
private var modelId = createInt64(1535860802, 1721952390)

init {
        initCodecs()
        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        this.server = RocketLauncherSfxModelServer(this);

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(RocketLauncherSfxCC::class, false))
        )
    }
}
