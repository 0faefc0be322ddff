/*
 * Sends the initAuth call for the current model object. Both string arguments are encoded in order
 * into the shared Model protocol buffer. The buffer is then wrapped in a SpaceCommand addressed by
 * the object id and the method id, and handed to that object's space command sender.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class AsiasoftLoginModelServer(
    private var model: IModel

) {
    private val protocol : IProtocol by ServiceDelegate()
    val _initAuthId : Long = createInt64(2135681765, 1745433210)


    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private var _initAuth_authMethodCodec: ICodec  = protocol.getCodec(TypeCodecInfo(String::class, false))
    private var _initAuth_urlCodec: ICodec  = protocol.getCodec(TypeCodecInfo(String::class, false))

    fun initAuth(authMethod : String, url : String)
    {
        _initAuth_authMethodCodec.encode(protocolBuffer, authMethod)
        _initAuth_urlCodec.encode(protocolBuffer, url)
        // A call must happen while Model.currentObject is set, because its id and space address
        // the command.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command: SpaceCommand  = SpaceCommand(Model.currentObject.id, _initAuthId, protocolBuffer)
        val space: ISpace   = Model.currentObject.space
        // flip switches the buffer from writing to reading so the sender sees just the encoded
        // bytes. clear then resets the shared buffer for the next outgoing call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
