/*
 * Encodes outgoing Twins commands (fire, dummy fire, static hit, target hit) and sends them for
 * the object currently in model context. Codecs for every argument are looked up once in init.
 * Each command method writes its arguments into a buffer shared through Model's companion, wraps
 * it in a SpaceCommand tagged with the object id and command id, and sends it through that
 * object's space. The buffer is flipped before sending and cleared afterwards, so calls must not
 * overlap on it.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.twins

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TwinsModelServer(model: IModel) {
    private val protocol: IProtocol by ServiceDelegate<IProtocol>(IProtocol::class)


    private var model: IModel = model
    /**
     * This is taken from Model's companion at construction, so all instances share one buffer; the
     * !! on each use throws if it was null then.
     */
    private var protocolBuffer: ProtocolBuffer? = Model.Companion.modelProtocolBuffer

    private lateinit var _fireCommand_clientTimeCodec: ICodec
    private lateinit var _fireCommand_barrelCodec: ICodec
    private lateinit var _fireCommand_shotIdCodec: ICodec
    private lateinit var _fireCommand_shotDirectionCodec: ICodec

    /**
     * Each command method tags its SpaceCommand with its own fixed id, which the receiver matches
     * on.
     */
    val _fireCommandId = createInt64(1277019392, -355104349)


    private lateinit var _fireDummyCommand_clientTimeCodec: ICodec
    private lateinit var _fireDummyCommand_barrelCodec: ICodec

    val _fireDummyCommandId = createInt64(357444731, 388730325)


    private lateinit var _hitStaticCommand_clientTimeCodec: ICodec
    private lateinit var _hitStaticCommand_shotIdCodec: ICodec
    private lateinit var _hitStaticCommand_hitPointWorldCodec: ICodec

    val _hitStaticCommandId = createInt64(130637440, 377170052)


    private lateinit var _hitTargetCommand_clientTimeCodec: ICodec
    private lateinit var _hitTargetCommand_shotIdCodec: ICodec
    private lateinit var _hitTargetCommand_targetCodec: ICodec
    private lateinit var _hitTargetCommand_targetPositionCodec: ICodec
    private lateinit var _hitTargetCommand_hitPointWorldCodec: ICodec

    val _hitTargetCommandId = createInt64(56483500, -1445983993)


    /**
     * The codec lookup order here is free, but the encode order in each command method defines the
     * byte layout the receiver must decode.
     */
    init {
        this._fireCommand_clientTimeCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._fireCommand_barrelCodec = this.protocol.getCodec(TypeCodecInfo(Byte::class, false))
        this._fireCommand_shotIdCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._fireCommand_shotDirectionCodec =
            this.protocol.getCodec(TypeCodecInfo(Vector3::class, false))


        this._fireDummyCommand_clientTimeCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._fireDummyCommand_barrelCodec = this.protocol.getCodec(TypeCodecInfo(Byte::class, false))


        this._hitStaticCommand_clientTimeCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._hitStaticCommand_shotIdCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._hitStaticCommand_hitPointWorldCodec =
            this.protocol.getCodec(TypeCodecInfo(Vector3::class, false))


        this._hitTargetCommand_clientTimeCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._hitTargetCommand_shotIdCodec = this.protocol.getCodec(TypeCodecInfo(Int::class, false))
        this._hitTargetCommand_targetCodec =
            this.protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
        this._hitTargetCommand_targetPositionCodec =
            this.protocol.getCodec(TypeCodecInfo(Vector3::class, false))
        this._hitTargetCommand_hitPointWorldCodec =
            this.protocol.getCodec(TypeCodecInfo(Vector3::class, false))

    }


    /**
     * Writes clientTime, barrel, shotId and shotDirection in that order, then sends them as one
     * fire command for the current object.
     */
    fun fireCommand(clientTime: Int, barrel: Byte, shotId: Int, shotDirection: Vector3) {

        this._fireCommand_clientTimeCodec.encode(protocolBuffer!!, clientTime)
        this._fireCommand_barrelCodec.encode(protocolBuffer!!, barrel)
        this._fireCommand_shotIdCodec.encode(protocolBuffer!!, shotId)
        this._fireCommand_shotDirectionCodec.encode(protocolBuffer!!, shotDirection)
        // Commands can only be sent while a model object is current, because its id and space
        // address the command.
        if (Model.Companion.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(
            Model.Companion.currentObject.id,
            _fireCommandId,
            protocolBuffer!!
        )
        val space = Model.Companion.currentObject.space
        // The flip comes after the arguments are written and before sending, and the clear comes
        // after sending, so each command starts from an empty shared buffer.
        protocolBuffer!!.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer!!.clear()
    }


    /**
     * Follows the same flow as fireCommand with only clientTime and barrel, for a shot that
     * carries no shot id or direction.
     */
    fun fireDummyCommand(clientTime: Int, barrel: Byte) {

        this._fireDummyCommand_clientTimeCodec.encode(protocolBuffer!!, clientTime)
        this._fireDummyCommand_barrelCodec.encode(protocolBuffer!!, barrel)
        if (Model.Companion.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(
            Model.Companion.currentObject.id,
            _fireDummyCommandId,
            protocolBuffer!!
        )
        val space = Model.Companion.currentObject.space
        // Uses the same flip, send, clear sequence as fireCommand, which keeps the shared buffer
        // ready for the next command.
        protocolBuffer!!.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer!!.clear()
    }


    /**
     * Reports a shot hitting something other than a target object, encoding clientTime, shotId and
     * the world hit point in that order.
     */
    fun hitStaticCommand(clientTime: Int, shotId: Int, hitPointWorld: Vector3) {

        this._hitStaticCommand_clientTimeCodec.encode(protocolBuffer!!, clientTime)
        this._hitStaticCommand_shotIdCodec.encode(protocolBuffer!!, shotId)
        this._hitStaticCommand_hitPointWorldCodec.encode(protocolBuffer!!, hitPointWorld)
        if (Model.Companion.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(
            Model.Companion.currentObject.id,
            _hitStaticCommandId,
            protocolBuffer!!
        )
        val space = Model.Companion.currentObject.space
        protocolBuffer!!.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer!!.clear()
    }


    /**
     * Reports a shot hitting a game object, encoding clientTime, shotId, the target, the target's
     * position and the world hit point in that order.
     */
    fun hitTargetCommand(clientTime: Int, shotId: Int, target: IGameObject, targetPosition: Vector3, hitPointWorld: Vector3) {

        this._hitTargetCommand_clientTimeCodec.encode(protocolBuffer!!, clientTime)
        this._hitTargetCommand_shotIdCodec.encode(protocolBuffer!!, shotId)
        this._hitTargetCommand_targetCodec.encode(protocolBuffer!!, target)
        this._hitTargetCommand_targetPositionCodec.encode(protocolBuffer!!, targetPosition)
        // Both Vector3 arguments go through separate codec fields of the same type, so
        // targetPosition must come before hitPointWorld on the wire.
        this._hitTargetCommand_hitPointWorldCodec.encode(protocolBuffer!!, hitPointWorld)
        if (Model.Companion.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(
            Model.Companion.currentObject.id,
            _hitTargetCommandId,
            protocolBuffer!!
        )
        // The command is addressed to the current object, not to the target passed as an argument.
        val space = Model.Companion.currentObject.space
        protocolBuffer!!.flip()
        space.commandSender.sendCommand(command)
        // Clearing after the send leaves the shared buffer empty for whichever command method runs
        // next.
        protocolBuffer!!.clear()
    }


}
