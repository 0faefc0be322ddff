/*
 * Registers the codec for WeaponCommonCC under a fixed model id and creates its server helper
 * during construction. The init block assigns modelId before calling initCodecs, so registration
 * sees the final id, which is also copied into id. The invoke override reads nothing from the
 * buffer, so any method id is ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class WeaponCommonModelBase() : Model<WeaponCommonCC>() {
    protected lateinit var server: WeaponCommonModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    protected fun initCodecs() {
        this.server = WeaponCommonModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(WeaponCommonCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }



    /**
     * Evaluated during construction, so the runtime class must implement IWeaponCommonModelBase or
     * this cast throws.
     */
    private val client: IWeaponCommonModelBase = this as IWeaponCommonModelBase
    /**
     * Id of this model.
     */
    private var modelId: Long
    /**
     * Id of this model.
     */
    override var id: Long = 0
    init {
        this.modelId = createInt64(288238981, 44520685)
        this.id = modelId
        initCodecs()
    }
}
