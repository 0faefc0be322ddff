/*
 * Sends the setShowGoldAuthor call to the server as a SpaceCommand. The boolean argument is
 * encoded into the shared Model.modelProtocolBuffer, then wrapped with the current object's id and
 * the method id and sent through that object's space. Callers must have Model.currentObject set.
 */
package projects.tanks.multiplatform.garage.models.item.droppablegold

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.Int64Kt

public class DroppableGoldItemModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val _setShowGoldAuthorId: Long = Int64Kt.createInt64(1506855567, -1914637357)

    private var protocolBuffer: ProtocolBuffer
    private var _setShowGoldAuthor_showCodec: ICodec

    init {
        // ItemFittingModelServer uses this same buffer, and clear() after each send leaves it
        // empty for the next call.
        this.protocolBuffer = Model.modelProtocolBuffer
        this._setShowGoldAuthor_showCodec =
            this.protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    public fun setShowGoldAuthor(show: Boolean) {
        this._setShowGoldAuthor_showCodec.encode(this.protocolBuffer, show)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        } else {
            val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._setShowGoldAuthorId, this.protocolBuffer)
            val space: ISpace = Model.currentObject.space
            // Flip switches the buffer from writing to reading, so the sender reads the encoded
            // bytes from the start.
            this.protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            this.protocolBuffer.clear()
        }
    }

}
