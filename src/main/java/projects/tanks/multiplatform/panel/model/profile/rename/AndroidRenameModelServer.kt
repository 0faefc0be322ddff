/*
 * Sends a rename request for the current object. rename encodes the uid into the shared model
 * buffer, wraps it in a SpaceCommand with the rename method id, and passes it to the current
 * space's command sender.
 */
package projects.tanks.multiplatform.panel.model.profile.rename

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

class AndroidRenameModelServer(var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate()
    val _renameId: Long = 4618195956704709407L

    var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    var _rename_uidCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    
    fun rename(uid: String) {
        _rename_uidCodec.encode(protocolBuffer, uid )
        val command = SpaceCommand(Model.currentObject.id, _renameId, protocolBuffer)
        val space = Model.currentObject.space
        // flip turns the written bytes into readable data before sending. clear afterwards empties
        // the shared buffer so that the next command starts with no leftover bytes.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
