/*
 * Handles incoming shot messages for a discrete weapon and sets up outgoing ones. On construction
 * it creates the outgoing sender and fetches one codec per argument of the incoming shot from the
 * protocol service. invoke then matches a method id, reads shooter, direction and hit list from
 * the buffer in that fixed order, and passes them to the subclass through the
 * IDiscreteWeaponCommunicationModelBase interface.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.discrete

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class DiscreteWeaponCommunicationModelBase : Model<Unit>() {

    
    val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    
    /**
     * Set only in initCodecs, so reading it before the constructor finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _shoot_directionCodec: ICodec
    
    private lateinit var _shoot_shooterCodec: ICodec
    
    private lateinit var _shoot_targetsCodec: ICodec
    
    /**
     * Outgoing sender, built in initCodecs with this model.
     */
    protected lateinit var server: DiscreteWeaponCommunicationModelServer
     
    /**
     * This cast runs during construction, so a subclass that does not implement
     * IDiscreteWeaponCommunicationModelBase fails with ClassCastException as soon as it is
     * created.
     */
    private val client: IDiscreteWeaponCommunicationModelBase = this as IDiscreteWeaponCommunicationModelBase
    private var modelId: Long = createInt64(486222912, -663069007)
    /**
     * invoke compares the incoming methodId with this value to choose the shot decoding branch.
     */
    val _shootId: Long = createInt64(1666638426, -1858765435)
    override var id: Long = 0L
    
    /**
     * Runs after the property initializers above, so the protocol delegate and the client cast are
     * already evaluated when the codecs are fetched.
     */
    init {
        initCodecs()
        id = modelId
    }
    

    
    
    
    protected fun initCodecs() {
        server = DiscreteWeaponCommunicationModelServer(this)
        
        _shoot_shooterCodec  = protocol.getCodec(
                TypeCodecInfo(IGameObject::class, false)
            )
        _shoot_directionCodec  = protocol.getCodec(
                TypeCodecInfo(Vector3::class, false)
            )
        // The list codec wraps the TargetHit codec, so each element is decoded as one TargetHit.
        _shoot_targetsCodec  = protocol.getCodec(
                ListCodecInfo(TypeCodecInfo(TargetHit::class, false), false)
            )

    }

    /**
     * A methodId with no matching branch does nothing, and the buffer is left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when(methodId) {
            
            _shootId -> {
                // Decoding order must match the order the sender wrote the fields, or later reads
                // would start at the wrong bytes.
                val shooter = _shoot_shooterCodec.decode(protocolBuffer) as IGameObject
                val direction = _shoot_directionCodec.decode(protocolBuffer) as Vector3
                val targets = _shoot_targetsCodec.decode(protocolBuffer) as List<TargetHit>
                client.shoot(shooter, direction, targets)
            }
            
        }
    }
    
    
    
}
