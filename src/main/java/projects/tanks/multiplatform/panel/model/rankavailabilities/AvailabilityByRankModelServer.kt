/*
 * Sends the load-by-rank request to the server. The rank is encoded into the shared model buffer
 * and wrapped in a space command addressed to the current object. The command is then sent through
 * that object's space.
 */
package projects.tanks.multiplatform.panel.model.rankavailabilities

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

class AvailabilityByRankModelServer(public var model : IModel) {
    public var protocolBuffer : ProtocolBuffer
    private val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)
    val _loadAvailableByRankId : Long
    private var _loadAvailableByRank_rankCodec : ICodec

    init {
        protocolBuffer = Model.modelProtocolBuffer
        _loadAvailableByRankId = 5355694720993322662L
        _loadAvailableByRank_rankCodec = protocol.getCodec(TypeCodecInfo(Int::class ,false))
    }

    /**
     * Model.currentObject must be set when this is called, because both the command's target id
     * and the space come from it.
     */
    public fun loadAvailableByRank(rank : Int) : Unit {
        _loadAvailableByRank_rankCodec.encode(protocolBuffer, rank)
        var command = SpaceCommand(Model.currentObject.id ,_loadAvailableByRankId ,protocolBuffer)
        var space = Model.currentObject.space
        // The shared buffer is flipped after encoding and cleared only after sendCommand returns.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
