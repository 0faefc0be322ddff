/*
 * Construction reads the protocol and model registry services, creates a ShotgunHittingModelServer
 * for this model and registers the ShotGunAimingCC codec under a fixed model id. It then sets id
 * to that model id. Every incoming call to invoke is ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.aiming.ShotGunAimingCC

open class ShotgunHittingModelBase : Model<ShotGunAimingCC>() {
    override var id: Long = 0L

    protected lateinit var server: ShotgunHittingModelServer

    /**
     * The cast is evaluated during construction, so a subclass that does not implement
     * IShotgunHittingModelBase throws ClassCastException.
     */
    private val client: IShotgunHittingModelBase = this as IShotgunHittingModelBase;

    val protocol: IProtocol by ServiceDelegate()

    val modelRegistry: ModelRegistry by ServiceDelegate()

private var modelId = createInt64(1519945329, -715940911)

init {
        initCodecs()
        // This runs after initCodecs, so id is still 0 while the codec is registered.
        id = modelId
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }

    protected fun initCodecs() {
        this.server = ShotgunHittingModelServer(this);

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(ShotGunAimingCC::class, false))
        )
    }
}
