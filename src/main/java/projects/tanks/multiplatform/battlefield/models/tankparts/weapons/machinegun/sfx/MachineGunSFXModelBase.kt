/*
 * Registers MachineGunSFXCC's constructor codec under a fixed model id at construction and creates
 * the server helper; invoke ignores every incoming call.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class MachineGunSFXModelBase : Model<MachineGunSFXCC>() {
    protected lateinit var server: MachineGunSFXModelServer
    val protocol: IProtocol by ServiceDelegate()
    val modelRegistry: ModelRegistry by ServiceDelegate()
    /**
     * The cast runs at construction, so any concrete subclass must implement
     * IMachineGunSFXModelBase or construction throws ClassCastException.
     */
    private val client: IMachineGunSFXModelBase = this as IMachineGunSFXModelBase
    private var modelId: Long = createInt64(2045216394, -936740390)
    override var id: Long = 0

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        // This model has no client methods to dispatch.
    }

    /**
     * Kept after the modelId and id initializers, which run in declaration order; placed earlier,
     * it would register id 0 and then have id reset to 0.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = MachineGunSFXModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(MachineGunSFXCC::class, false)))
    }
}
