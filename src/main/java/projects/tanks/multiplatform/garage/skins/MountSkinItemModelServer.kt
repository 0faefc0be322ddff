/*
 * Sends a request to mount a skin on the current model object by encoding the skin into the shared
 * model buffer, wrapping it in a SpaceCommand with the object's id and this method id, and handing
 * it to that object's space command sender.
 */
package projects.tanks.multiplatform.garage.skins

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class MountSkinItemModelServer (private var model: IModel) {

    private val protocol: IProtocol by ServiceDelegate()

    val _mountSkinId: Long = createInt64(1313185646, -234635884)

    /**
     * Model's shared buffer, so each call must leave it cleared for the next user.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _mountSkin_skinCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    fun mountSkin(skin: IGameObject){
        _mountSkin_skinCodec.encode(protocolBuffer, skin)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _mountSkinId, protocolBuffer)
        val space = Model.currentObject.space
        // flip turns the written bytes into readable data before sending, and the clear afterwards
        // resets the shared buffer.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
