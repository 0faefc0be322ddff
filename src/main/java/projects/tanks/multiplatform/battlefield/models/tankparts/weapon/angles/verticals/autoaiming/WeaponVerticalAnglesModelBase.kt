/*
 * Registers the codec for VerticalAnglesCC under a fixed model id and creates a server helper, all
 * during construction. The init block sets modelId, copies it into id, then calls initCodecs,
 * which needs modelId already assigned to register under the right id. The invoke override reads
 * nothing from the buffer, so every incoming method id is ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.autoaiming

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.VerticalAnglesCC

open class WeaponVerticalAnglesModelBase() : Model<VerticalAnglesCC>() {
    protected lateinit var server: WeaponVerticalAnglesModelServer
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    protected fun initCodecs() {
        this.server = WeaponVerticalAnglesModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(VerticalAnglesCC::class, false)))
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }



    /**
     * This cast runs during construction, so an instance whose runtime class does not implement
     * IWeaponVerticalAnglesModelBase throws ClassCastException.
     */
    private val client: IWeaponVerticalAnglesModelBase = this as IWeaponVerticalAnglesModelBase
    /**
     * Id of this model.
     */
    private var modelId: Long
    /**
     * Id of this model.
     */
    override var id: Long = 0
    init {
        this.modelId = createInt64(1835454872, -194543840)
        this.id = modelId
        initCodecs()
    }
}
