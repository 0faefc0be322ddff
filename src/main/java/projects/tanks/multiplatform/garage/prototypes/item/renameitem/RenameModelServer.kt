/*
 * Sends a rename request carrying the new nickname for the object currently in model context.
 * rename writes the argument into the buffer shared through Model.Companion. It then wraps that
 * buffer with the object id and method id in a SpaceCommand and sends it through the object's
 * space.
 */
package projects.tanks.multiplatform.garage.prototypes.item.renameitem

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

public class RenameModelServer {
    private val model: IModel
    private val protocol: IProtocol by ServiceDelegate()

    public val _renameId: Long = createInt64( 1667820062, -1874560004)

    private val _rename_newNickNameCodec: ICodec

    /**
     * Shared with other server classes through Model.Companion, so each send must finish and clear
     * the buffer before another starts.
     */
    private var protocolBuffer: ProtocolBuffer =     Model.Companion.modelProtocolBuffer

    public constructor(model: IModel) {
        this.model = model
        _rename_newNickNameCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }



    public fun rename(newNickName: String) {
        _rename_newNickNameCodec.encode(protocolBuffer, newNickName)
        if (Model.Companion.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command = SpaceCommand(Model.Companion.currentObject.id, _renameId, protocolBuffer)

        val space = Model.Companion.currentObject.space

        // Flipping before sending and clearing afterwards leaves the buffer empty for the next
        // call.
        protocolBuffer.flip()

        space.commandSender.sendCommand(command)

        protocolBuffer.clear()
    }
}
