/*
 * Decodes calls arriving for a rotating turret model and hands them to the abstract hooks a
 * subclass implements. During construction, initCodecs creates the server sender, registers the
 * RotatingTurretCC constructor codec under modelId and resolves the TurretStateCommand codec, and
 * then id is copied from modelId. invoke compares the incoming method id with two constants and
 * decodes the arguments for the one that matches. Any other id is ignored.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.turret

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.TurretStateCommand

abstract class RotatingTurretModelBase : Model<RotatingTurretCC>() {
    lateinit var server: RotatingTurretModelServer
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    private val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class)
    var modelId: Long = 2803166101624878775L
    val _updateTurretId: Long = 8975361725414273371L
    val _updateTurretCompactId: Long = 1948228610221772610L
    override var id = 0L
    lateinit var _updateTurret_turretStateCommandCodec: ICodec

    init {
        initCodecs()
        // id stays 0 until this line; modelId is already set here because property initializers
        // run before this init block.
        id = modelId
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
            methodId == _updateTurretId -> {
                // The full form decodes a whole TurretStateCommand through the protocol codec.
                val turretStateCommand = _updateTurret_turretStateCommandCodec.decode(protocolBuffer) as TurretStateCommand
                updateTurret(turretStateCommand)
            }
            methodId == _updateTurretCompactId -> {
                // The compact form reads one int directly from the underlying buffer, without a
                // codec, so the sender must write exactly one int.
                val turretStateCommand = protocolBuffer.buffer.readInt()
                updateTurretCompact(turretStateCommand)
            }
        }
    }

    fun initCodecs() {
        server = RotatingTurretModelServer(this)
        modelRegistry.registerModelConstructorCodec(modelId, protocol.getCodec(TypeCodecInfo(RotatingTurretCC::class, false)))
        _updateTurret_turretStateCommandCodec = protocol.getCodec(TypeCodecInfo(TurretStateCommand::class, false))
    }

    abstract fun updateTurret(turretStateCommand: TurretStateCommand)

    abstract fun updateTurretCompact(turretStateCommand: Int)
}
