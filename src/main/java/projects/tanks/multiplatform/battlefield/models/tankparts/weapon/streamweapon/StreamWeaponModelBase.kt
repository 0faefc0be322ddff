/*
 * Base stream weapon model: on construction it creates a StreamWeaponModelServer, registers a
 * non-optional StreamWeaponCC codec with the model registry under a fixed model id, and copies
 * that id into id. IProtocol and ModelRegistry are resolved through service delegates, so both
 * must be registered before an instance is built.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class StreamWeaponModelBase: Model<StreamWeaponCC>() {

    protected lateinit var server:StreamWeaponModelServer
    val protocol : IProtocol by ServiceDelegate<IProtocol>()
    val modelRegistry : ModelRegistry by ServiceDelegate<ModelRegistry>()
    
    /**
     * Construction fails with ClassCastException unless the subclass implements
     * IStreamWeaponModelBase.
     */
    private val client = this as IStreamWeaponModelBase
    private var modelId:Long = createInt64 (479046028,-1680303089)
    override var id:Long  = 0L

    /**
     * This runs after the property initializers, so initCodecs sees the final modelId, while id
     * stays 0 until the next line.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs () {
        this.server = StreamWeaponModelServer(this)

        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(type = StreamWeaponCC::class, optional = false))
        )

    }

    /**
     * Ignores every incoming method id and leaves the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer){
    }
    
}
