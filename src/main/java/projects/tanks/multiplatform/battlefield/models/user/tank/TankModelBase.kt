/*
 * Decodes incoming calls for the tank model and forwards them to this same object viewed as
 * ITankModelBase. Construction sets the model id, creates the TankModelServer, registers the
 * TankCC codec with the model registry and fetches one codec per decoded argument. invoke matches
 * a method id against ten id fields, reads that call's arguments from the buffer in a fixed order
 * and calls the client method. The codec fields are filled once by initCodecs and then read by
 * invoke.
 */
package projects.tanks.multiplatform.battlefield.models.user.tank

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand
import projects.tanks.multiplatform.battlefield.types.DamageType

open class TankModelBase : Model<TankCC>() {

    override var id: Long = 0
    /**
     * Registered with the model registry in initCodecs and copied into id by init. It is declared
     * above init, so it is set before init reads it.
     */
    private val modelId = createInt64(500772743, -1275562344)

    /**
     * The cast runs during construction, so an instance whose runtime class does not implement
     * ITankModelBase fails with ClassCastException before init runs.
     */
    private val client: ITankModelBase = this as ITankModelBase

    /**
     * Created inside initCodecs. Only subclasses may replace it.
     */
    lateinit var server: TankModelServer
        protected set

    /**
     * Both services are resolved through ServiceDelegate and are first used by initCodecs during
     * construction.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Method ids matched in invoke. Each id selects which arguments are read from the buffer and
     * which client method receives them.
     */
    val _activateTankId: Long       = createInt64(1132148565, -1228176022)
    val _deathConfirmedId: Long     = createInt64(1500025148, -1072265992)
    val _killId: Long                       = createInt64(815803475, 677498549)
    val _moveId: Long                       = createInt64(815803475, 677432898)
    val _moveAndSetTurretStateId: Long      = createInt64(1121481378, 274069336)
    val _movementControlId: Long            = createInt64(1056545941, 1597681057)
    val _pushId: Long                       = createInt64(815803475, 677337849)
    val _resetConfigurationId: Long         = createInt64(1453923431, -1281454868)
    val _rotateTurretId: Long       = createInt64(1235006804, 1616331544)
    val _setHealthId: Long          = createInt64(696094159, -894234735)


    /**
     * Runs after every initializer above it. The lateinit codec fields further down have no
     * initializers, so the values assigned here are not overwritten later.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = TankModelServer(this)
        // Registers the TankCC codec under modelId, the same value that becomes this model's id.
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(
                TypeCodecInfo(TankCC::class, false)))
                                _kill_damageTypeCodec = protocol.getCodec(EnumCodecInfo(DamageType::class, false))
_move_moveCommandCodec = protocol.getCodec(TypeCodecInfo(MoveCommand::class, false))
_moveAndSetTurretState_moveCommandCodec = protocol.getCodec(TypeCodecInfo(MoveCommand::class, false))
_moveAndSetTurretState_rotateTurretCommandCodec = protocol.getCodec(TypeCodecInfo(RotateTurretCommand::class, false))
// Both movementControl arguments use a Byte codec, and invoke casts their decoded values back to
// Byte.
_movementControl_controlCodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
_movementControl_turnSpeedNumberCodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
_push_hitPointCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
_push_forceCodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
_rotateTurret_rotateTurretCommandCodec = protocol.getCodec(TypeCodecInfo(RotateTurretCommand::class, false))


    }

    /**
     * Each branch consumes arguments from protocolBuffer in sender order, so swapping two reads
     * shifts every later value. An id that matches no branch is ignored and nothing is read.
     */
    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _activateTankId -> { client.activateTank() }
            _deathConfirmedId -> { client.deathConfirmed() }
            // kill mixes raw reads with a codec: an Int64 killer, then an Int reason, then a
            // DamageType decoded through the enum codec.
            _killId -> { val killer = protocolBuffer.buffer.readInt64()
val killReason = protocolBuffer.buffer.readInt()
val damageType = this._kill_damageTypeCodec.decode(protocolBuffer) as DamageType
client.kill(killer, killReason, damageType)
 }
            _moveId -> { val command = this._move_moveCommandCodec.decode(protocolBuffer) as MoveCommand
client.move(command)
 }
            // The move command comes before the turret command in the buffer, so these two decodes
            // must stay in this order.
            _moveAndSetTurretStateId -> { val command = this._moveAndSetTurretState_moveCommandCodec.decode(protocolBuffer) as MoveCommand
val rotateTurretCommand = this._moveAndSetTurretState_rotateTurretCommandCodec.decode(protocolBuffer) as RotateTurretCommand
client.moveAndSetTurretState(command, rotateTurretCommand)
 }
            _movementControlId -> { val control = this._movementControl_controlCodec.decode(protocolBuffer) as Byte
val turnSpeedNumber = this._movementControl_turnSpeedNumberCodec.decode(protocolBuffer) as Byte
client.movementControl(control, turnSpeedNumber)
 }
            _pushId -> { val hitPoint = this._push_hitPointCodec.decode(protocolBuffer) as Vector3
val force = this._push_forceCodec.decode(protocolBuffer) as Vector3
client.push(hitPoint, force)
 }
            // Three Int64 values come before one Int, so maxTurretRotationSpeed is the only 32-bit
            // value of the four.
            _resetConfigurationId -> { val health = protocolBuffer.buffer.readInt64()
val damage = protocolBuffer.buffer.readInt64()
val maxSpeed = protocolBuffer.buffer.readInt64()
val maxTurretRotationSpeed = protocolBuffer.buffer.readInt()
client.resetConfiguration(health, damage, maxSpeed, maxTurretRotationSpeed)
 }
            _rotateTurretId -> { val command = this._rotateTurret_rotateTurretCommandCodec.decode(protocolBuffer) as RotateTurretCommand
client.rotateTurret(command)
 }
            // Health arrives here as a raw float, while resetConfiguration reads health as Int64.
            _setHealthId -> { val health = protocolBuffer.buffer.readFloat()
client.setHealth(health)
 }
        }
    }
/**
 * Assigned by initCodecs during construction. Reading any of these before that throws
 * UninitializedPropertyAccessException.
 */
private lateinit var _kill_damageTypeCodec: ICodec
private lateinit var _move_moveCommandCodec: ICodec
private lateinit var _moveAndSetTurretState_moveCommandCodec: ICodec
private lateinit var _moveAndSetTurretState_rotateTurretCommandCodec: ICodec
private lateinit var _movementControl_controlCodec: ICodec
private lateinit var _movementControl_turnSpeedNumberCodec: ICodec
private lateinit var _push_hitPointCodec: ICodec
private lateinit var _push_forceCodec: ICodec
private lateinit var _rotateTurret_rotateTurretCommandCodec: ICodec

}
