/*
 * Sends the argument-less fit call to the server. A SpaceCommand carries the current object's id,
 * the fit method id and the shared Model.modelProtocolBuffer, which is flipped before sending and
 * cleared afterwards. Model.currentObject must be set, otherwise fit throws.
 */
package projects.tanks.multiplatform.garage.models.item.fitting

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.types.Int64Kt

public class ItemFittingModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)

    val _fitId: Long = Int64Kt.createInt64(1031114541, 134796764)

    private var protocolBuffer: ProtocolBuffer

    init {
        this.protocolBuffer = Model.modelProtocolBuffer
    }

    public fun fit() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        } else {
            // Nothing is encoded before this, so the command's payload holds no arguments.
            val command: SpaceCommand = SpaceCommand(Model.currentObject.id, this._fitId, this.protocolBuffer)
            val space: ISpace = Model.currentObject.space
            this.protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            this.protocolBuffer.clear()
        }
    }

}
