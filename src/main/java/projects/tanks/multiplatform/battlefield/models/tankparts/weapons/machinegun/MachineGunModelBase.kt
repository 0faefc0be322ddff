/*
 * Client-side base for the machine gun model. At construction it creates the server-call helper
 * and registers a codec for MachineGunCC construction data under this model's id.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.cc.MachineGunCC

open class MachineGunModelBase : Model<MachineGunCC>() {
    protected lateinit var server: MachineGunModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * The cast runs during construction, so a subclass that does not implement
     * IMachineGunModelBase fails with a ClassCastException.
     */
    private val client: IMachineGunModelBase = this as IMachineGunModelBase
    private var modelId: Long = createInt64(1635158664, 1411719504)
    /**
     * Initializers run in declaration order, so modelId is already set when initCodecs registers
     * it. If this block moved above modelId, the codec would be registered under 0.
     */
    init {
        initCodecs()
    }
    override var id: Long = modelId
    protected fun initCodecs() {
        server = MachineGunModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId,
                protocol.getCodec(TypeCodecInfo(MachineGunCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
