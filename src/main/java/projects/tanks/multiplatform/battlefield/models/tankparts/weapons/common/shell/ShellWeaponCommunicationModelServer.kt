/*
 * Encodes shell-weapon requests and sends them to the server as space commands. Each of the four
 * send methods writes its arguments with its own codecs into the shared model protocol buffer. It
 * then builds a SpaceCommand from the current object's id and one of the four method ids, flips
 * the buffer, sends it and clears it. The calls therefore need Model.currentObject to be set, and
 * they must not interleave on the shared buffer.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.shell

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.math.Vector3
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.common.TargetPosition

open class ShellWeaponCommunicationModelServer(
    private val model: IModel
) {
    /**
     * Declared before the codec fields because their initializers call protocol.getCodec, and
     * Kotlin runs property initializers in declaration order.
     */
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)    
    /**
     * Method ids passed as the second SpaceCommand argument, built by createInt64 from two Int
     * arguments; the receiver selects the handler by this value.
     */
    val _tryToDummyShootId: Long = createInt64(1416574450, 1036034301)
    val _tryToHitId: Long = createInt64(1345782104, 505677395)
    val _tryToShootId: Long = createInt64(511445961, 614544455)
    val _tryToShootWithTargetId: Long = createInt64(1961620998, 1436748144)
    
    /**
     * The buffer comes from Model rather than being owned here, so every send must leave it
     * cleared for whatever writes to it next.
     */
    private val protocolBuffer = Model.modelProtocolBuffer
    /**
     * Each method argument has its own codec even where the types repeat; the order in which they
     * are applied fixes the byte layout that the receiver decodes.
     */
    private val _tryToDummyShoot_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tryToDummyShoot_barrelIndexCodec: ICodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    private val _tryToHit_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tryToHit_shellHitCodec: ICodec = protocol.getCodec(TypeCodecInfo(ShellHit::class, false))
    private val _tryToShoot_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tryToShoot_barrelIndexCodec: ICodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    private val _tryToShoot_shotIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tryToShoot_directionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private val _tryToShootWithTarget_clientTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tryToShootWithTarget_barrelIndexCodec: ICodec = protocol.getCodec(TypeCodecInfo(Byte::class, false))
    private val _tryToShootWithTarget_shotIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _tryToShootWithTarget_directionCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))
    private val _tryToShootWithTarget_targetCodec: ICodec = protocol.getCodec(TypeCodecInfo(TargetPosition::class, false))
    private val _tryToShootWithTarget_localTargetPointCodec: ICodec = protocol.getCodec(TypeCodecInfo(Vector3::class, false))         
    
    /**
     * Writes only clientTime and then barrelIndex, with no shot id or direction, unlike
     * tryToShoot.
     */
    fun tryToDummyShoot(clientTime: Int, barrelIndex: Byte) {
        _tryToDummyShoot_clientTimeCodec.`encode`(protocolBuffer, clientTime)
        _tryToDummyShoot_barrelIndexCodec.`encode`(protocolBuffer, barrelIndex)
        // The arguments are already encoded when this check runs; the command needs the current
        // object's id and space to be addressed.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val `command` = SpaceCommand(Model.currentObject.id, _tryToDummyShootId, protocolBuffer)
        val space = Model.currentObject.space
        // SpaceCommand holds this same buffer, so the switch from writing to reading must happen
        // before sendCommand reads the encoded bytes.
        protocolBuffer.flip()
        space.commandSender.sendCommand(`command`)
        // Clearing after the send readies the shared buffer for the next call's encoding.
        protocolBuffer.clear()
    }
          
    /**
     * Sends a hit report as clientTime followed by the ShellHit in the form its registered codec
     * gives it.
     */
    fun tryToHit(clientTime: Int, shellHit: ShellHit) {
        _tryToHit_clientTimeCodec.`encode`(protocolBuffer, clientTime)
        _tryToHit_shellHitCodec.`encode`(protocolBuffer, shellHit)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val `command` = SpaceCommand(Model.currentObject.id, _tryToHitId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(`command`)
        protocolBuffer.clear()
    }
          
    /**
     * Layout is clientTime, barrelIndex, shotId, then direction, in that order.
     */
    fun tryToShoot(clientTime: Int, barrelIndex: Byte, shotId: Int, direction: Vector3) {
        _tryToShoot_clientTimeCodec.`encode`(protocolBuffer, clientTime)
        _tryToShoot_barrelIndexCodec.`encode`(protocolBuffer, barrelIndex)
        _tryToShoot_shotIdCodec.`encode`(protocolBuffer, shotId)
        _tryToShoot_directionCodec.`encode`(protocolBuffer, direction)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val `command` = SpaceCommand(Model.currentObject.id, _tryToShootId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(`command`)
        protocolBuffer.clear()
    }
          
    /**
     * Extends tryToShoot's layout with the target position and then a point given relative to it,
     * so all six values travel in one command.
     */
    fun tryToShootWithTarget(clientTime: Int, barrelIndex: Byte, shotId: Int, direction: Vector3, target: TargetPosition, localTargetPoint: Vector3) {
        _tryToShootWithTarget_clientTimeCodec.`encode`(protocolBuffer, clientTime)
        _tryToShootWithTarget_barrelIndexCodec.`encode`(protocolBuffer, barrelIndex)
        _tryToShootWithTarget_shotIdCodec.`encode`(protocolBuffer, shotId)
        _tryToShootWithTarget_directionCodec.`encode`(protocolBuffer, direction)
        _tryToShootWithTarget_targetCodec.`encode`(protocolBuffer, target)
        _tryToShootWithTarget_localTargetPointCodec.`encode`(protocolBuffer, localTargetPoint)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val `command` = SpaceCommand(Model.currentObject.id, _tryToShootWithTargetId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(`command`)
        protocolBuffer.clear()
    }    
}
