/*
 * Receives the flamethrower's start and stop events. Construction creates the server sender,
 * registers the FlameThrowerCC constructor codec under this model's id and fetches the shooter
 * codecs. Then invoke matches an incoming method id, decodes the shooter from the buffer and
 * passes it to the subclass callbacks.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.flamethrower

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class FlameThrowerModelBase : Model<FlameThrowerCC>(){
    /**
     * Set in initCodecs; reading them any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _startFire_shooterCodec : ICodec;
    private lateinit var _stopFire_shooterCodec : ICodec;


    lateinit var server : FlameThrowerModelServer
        protected set;

    val protocol : IProtocol by ServiceDelegate(IProtocol::class);
    val modelRegistry : ModelRegistry by ServiceDelegate(ModelRegistry::class);
    // Subclasses are expected to implement the client callbacks.
    private val client : IFlameThrowerModelBase = this as IFlameThrowerModelBase;

    /**
     * Serves both as this model's id and as the registry key for the constructor codec.
     */
    private var modelId = createInt64(1034700989, 1212373553); 
    val _startFireId = createInt64(597053943, 1126684268);
    val _stopFireId = createInt64(119287527, -1716930052);
    override var id : Long = 0L;
        /**
         * Runs after the initializers above it, so modelId and the service delegates are ready
         * when registration reads them.
         */
        init{
            initCodecs();
            id = modelId;
        }

    protected fun initCodecs(){
        this.server = FlameThrowerModelServer(this);
        modelRegistry.registerModelConstructorCodec(this.modelId, this.protocol.getCodec(TypeCodecInfo(FlameThrowerCC::class, false)) ); 
        this._startFire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false));
        this._stopFire_shooterCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false));
    }

    /**
     * Any other method id is ignored and the buffer is left unread.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer){ 
        if(methodId == this._startFireId){
            client.startFire(this._startFire_shooterCodec.decode(protocolBuffer) as IGameObject);
        } else
        if(methodId == this._stopFireId){
            client.stopFire(this._stopFire_shooterCodec.decode(protocolBuffer) as IGameObject);
        }
    }            

}
