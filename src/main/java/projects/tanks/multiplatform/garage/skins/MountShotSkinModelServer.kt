/*
 * Sends a request to mount a given skin on the object currently in model context. mountSkin
 * encodes the skin with an IGameObject codec into the shared buffer. It then builds a SpaceCommand
 * from the current object's id and the method id and sends it through that object's space.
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

public class MountShotSkinModelServer {
    private val model: IModel
    private val protocol: IProtocol by ServiceDelegate()

    public val _mountSkinId: Long = createInt64( 1667335782, -903578771)

    private val _mountSkin_skinCodec: ICodec

    private var protocolBuffer: ProtocolBuffer =     Model.Companion.modelProtocolBuffer

    public constructor(model: IModel) {
        this.model = model
        _mountSkin_skinCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
    }



    public fun mountSkin(skin: IGameObject) {
        _mountSkin_skinCodec.encode(protocolBuffer, skin)
        // The object id and space both come from currentObject, so the request can only be sent
        // inside a model context.
        if (Model.Companion.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command = SpaceCommand(Model.Companion.currentObject.id, _mountSkinId, protocolBuffer)

        val space = Model.Companion.currentObject.space

        protocolBuffer.flip()

        space.commandSender.sendCommand(command)

        protocolBuffer.clear()
    }
}
