/*
 * Receives ricochet weapon messages and dispatches them to the object's own handlers. invoke
 * compares the incoming method id with three fixed ids, reads that method's arguments from the
 * protocol buffer, and calls the matching method on this same object cast to IRicochetModelBase.
 * Construction also registers the RicochetCC codec under the model id and creates the
 * RicochetModelServer that sends commands back.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.ricochet

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

@Suppress("UNCHECKED_CAST")
open class RicochetModelBase() : Model<RicochetCC>() {

    private lateinit var _fire_shooterCodec: ICodec
    private lateinit var _fireDummy_shooterCodec: ICodec
    lateinit var server: RicochetModelServer
        protected set

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast runs during construction, before the init block. An instance whose class does not
     * implement IRicochetModelBase fails here with ClassCastException.
     */
    private val client: IRicochetModelBase = this as IRicochetModelBase

    private var modelId: Long = createInt64(592429654, 1339096271)

    private val _addEnergyId: Long = createInt64(1470646161, 908304539)

    private val _fireId: Long = createInt64(1979897371, -1124194266)

    private val _fireDummyId: Long = createInt64(1470645133, 813558546)

    override var id: Long = 0
    /**
     * initCodecs reads modelId, which is declared above and so already set. id is assigned
     * afterwards, so it stays 0 until initCodecs returns.
     */
    init {
        initCodecs()
        id = modelId
    }

    fun get_addEnergyId() = _addEnergyId

    fun get_fireId() = _fireId
 
    fun get_fireDummyId() = _fireDummyId
 

    protected fun initCodecs() {
        server = RicochetModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RicochetCC::class, false)))
        _fire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        _fireDummy_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }

    /**
     * A method id that matches none of the three checks falls through and is ignored, and nothing
     * is read from the buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if(methodId == _addEnergyId){
            client.addEnergy(protocolBuffer.buffer.readInt())
            return
        }
        if(methodId == _fireId){
            // Kotlin evaluates arguments from left to right. The wire order is therefore the
            // shooter object first, then the X, Y and Z directions as raw shorts.
            client.fire(_fire_shooterCodec.decode(protocolBuffer) as IGameObject, protocolBuffer.buffer.readShort(), protocolBuffer.buffer.readShort(), protocolBuffer.buffer.readShort())
            return
        }
        if(methodId == _fireDummyId){
            client.fireDummy(_fireDummy_shooterCodec.decode(protocolBuffer) as IGameObject)
            return
        }
    
    }
}
