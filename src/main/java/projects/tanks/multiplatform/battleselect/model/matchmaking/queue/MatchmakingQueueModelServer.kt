/*
 * Sends queue commands to the server for the model's current object. register encodes a
 * MatchmakingMode into the shared model buffer, and unregister sends no arguments. Each method
 * wraps the buffer in a SpaceCommand with the object id and its method id, then sends it through
 * the object's space. Afterwards it clears the buffer so the next call starts fresh.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.queue

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.types.createInt64

class MatchmakingQueueModelServer(private var model: IModel) {
    
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    
    val _registerId: Long = createInt64(383549676, -1867263584)
    
    val _unregisterId: Long = createInt64(775927952, 732992519)
    
    /**
     * This is the static buffer shared through Model, not a private copy. Every send must clear it
     * afterwards so leftover bytes do not join the next command.
     */
    private var protocolBuffer: ProtocolBuffer = alternativa.client.model.impl.Model.modelProtocolBuffer
    
    /**
     * Built eagerly in the initializer, so the protocol service must be available when this object
     * is constructed.
     */
    private var _register_modeCodec: ICodec = this.protocol.getCodec(EnumCodecInfo(MatchmakingMode::class, false))
    
    fun register(mode: MatchmakingMode) {
        this._register_modeCodec.encode(this.protocolBuffer, mode)
        // Calls are valid only while Model.currentObject is set, because the command is addressed
        // to that object and sent through its space.
        if (alternativa.client.model.impl.Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(alternativa.client.model.impl.Model.currentObject.id, this._registerId, this.protocolBuffer)
        val space = alternativa.client.model.impl.Model.currentObject.space
        // The command already holds the buffer, so flipping it here prepares the written mode for
        // sending before sendCommand reads it.
        this.protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        this.protocolBuffer.clear()
    }
    
    /**
     * Carries no arguments and relies on the shared buffer being empty from the previous call's
     * clear.
     */
    fun unregister() {
        if (alternativa.client.model.impl.Model.currentObject == null) throw Exception("Execute method without model context.")
        val command = SpaceCommand(alternativa.client.model.impl.Model.currentObject.id, this._unregisterId, this.protocolBuffer)
        val space = alternativa.client.model.impl.Model.currentObject.space
        this.protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        this.protocolBuffer.clear()
    }
}
