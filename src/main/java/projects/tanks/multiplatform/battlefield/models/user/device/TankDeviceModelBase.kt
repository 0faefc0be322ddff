/*
 * Base class for the tank device model. Construction creates its server-call helper, registers a
 * codec for TankDeviceCC under the fixed model id with the model registry, and then adopts that id
 * as its own. The protocol and registry are looked up as services, so both must be available when
 * a subclass is built.
 */
package projects.tanks.multiplatform.battlefield.models.user.device

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TankDeviceModelBase : Model<TankDeviceCC>() {

    private val client: ITankDeviceModelBase

    val protocol: IProtocol
        by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry
        by ServiceDelegate(ModelRegistry::class)

    private var modelId: Long = createInt64(354029990, 178111282)

    protected lateinit var server: TankDeviceModelServer

    override var id: Long = 0

    init {
        // The cast succeeds only if the concrete subclass also implements ITankDeviceModelBase;
        // otherwise construction throws ClassCastException.
        client = this as ITankDeviceModelBase
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = TankDeviceModelServer(this)
        this.modelRegistry.registerModelConstructorCodec(
            modelId, protocol.getCodec(
                TypeCodecInfo(
                    TankDeviceCC::class, false
                )

            )
        )
    }

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
    }
}
