/*
 * Client-side model base that registers the DroneExplosionCC constructor codec under its model id
 * and passes incoming method calls on to the subclass. Construction runs initCodecs, which builds
 * the server wrapper and caches the Vector3 codec. invoke then matches the method id, decodes a
 * position and a float radius, and calls addExplosionEffect.
 */
package projects.tanks.multiplatform.battlefield.models.drone.demoman

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DroneExplosionModelBase : Model<DroneExplosionCC>() {

    protected lateinit var server: DroneExplosionModelServer

    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)

    /**
     * Subclasses must implement IDroneExplosionModelBase, or this cast throws during construction.
     */
    private val client: IDroneExplosionModelBase = this as IDroneExplosionModelBase

    private var modelId = createInt64(327725701, -804290777)
    override var id = modelId
    val _addExplosionEffectId = createInt64(1094361499, 58760275)
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = DroneExplosionModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(DroneExplosionCC::class, false)))
    _addExplosionEffect_positionCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false)) 
    }

    private lateinit var _addExplosionEffect_positionCodec: ICodec

    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _addExplosionEffectId) {
            // The position is decoded before the float is read, matching the order of the fields
            // in the buffer.
            client.addExplosionEffect(_addExplosionEffect_positionCodec.decode(protocolBuffer) as Vector3, protocolBuffer.buffer.readFloat()) 
        }
    }
}
