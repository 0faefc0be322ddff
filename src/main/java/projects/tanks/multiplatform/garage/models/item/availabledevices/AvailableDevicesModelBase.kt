/*
 * Decodes the devicesLoaded call for the available devices model and hands the result to its
 * subclass through IAvailableDevicesModelBase. Construction creates the server-call helper and two
 * codecs: a list of non-null game objects and a single nullable game object. invoke reads both
 * from one buffer in a fixed order. Unlike the garage preview model, it registers no constructor
 * codec, and its model data type is Unit.
 */
package projects.tanks.multiplatform.garage.models.item.availabledevices

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AvailableDevicesModelBase : Model<Unit>() {
    @Suppress("PropertyName")
    private val client: IAvailableDevicesModelBase = (this as IAvailableDevicesModelBase)
    private lateinit var _devicesLoaded_devicesCodec: ICodec
    private lateinit var _devicesLoaded_mountedDeviceCodec: ICodec
    private var modelId: Long = createInt64(104346758, -1948098183)

    val protocol: IProtocol by ServiceDelegate()

    lateinit var server: AvailableDevicesModelServer
        protected set

    val modelRegistry: ModelRegistry by ServiceDelegate()

    val _devicesLoadedId: Long = createInt64(1773038483, 1761949850)

    override var id: Long = 0

    init {
        initCodecs()
        id = modelId
    }
    protected fun initCodecs() {
        server = AvailableDevicesModelServer(this)
        
        _devicesLoaded_devicesCodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(IGameObject::class, false),
                false))
        
        // true makes this codec nullable, which matches the IGameObject? parameter. The list codec
        // and its elements both use false.
        _devicesLoaded_mountedDeviceCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, true))
    }
    /**
     * Other method ids fall through and leave the buffer unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId){
            _devicesLoadedId -> {
                // The list is decoded before the mounted device. The reads take consecutive data
                // from the same buffer, so swapping them would misread both values.
                val _devicesLoaded_devicesValue = _devicesLoaded_devicesCodec.decode(protocolBuffer) as List<IGameObject>
                val _devicesLoaded_mountedDeviceValue = _devicesLoaded_mountedDeviceCodec.decode(protocolBuffer) as IGameObject?
                client.devicesLoaded(_devicesLoaded_devicesValue, _devicesLoaded_mountedDeviceValue)
            }
        }
    }
}
