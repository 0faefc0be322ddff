/*
 * Base model whose construction creates its server wrapper and registers a DeviceGradeCC codec
 * under its model id; incoming method calls arrive through invoke, but none are dispatched.
 */
package projects.tanks.multiplatform.garage.models.item.device.grade

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

open class DeviceGradeModelBase : alternativa.client.model.impl.Model<DeviceGradeCC>() {

    /**
     * Needs protocol, modelRegistry and modelId to be set first, which is why only the final init
     * block calls it.
     */
    protected fun initCodecs() {
        server = DeviceGradeModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DeviceGradeCC::class, false)))
    }

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    protected lateinit var server: DeviceGradeModelServer

    /**
     * No method id is matched, so every incoming call is ignored.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
        }
    }

    /**
     * Construction throws here unless the concrete subclass implements IDeviceGradeModelBase.
     */
    private val client: IDeviceGradeModelBase = this as IDeviceGradeModelBase

    private var modelId: Long = 6923460586277926283L

    override var id: Long = 0

    // Runs after the delegates and ids above are initialized
    init { initCodecs(); id = modelId }

}
