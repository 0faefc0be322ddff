/*
 * Sends the setZoneOffset call to the server. The offset is encoded as a string with a codec
 * fetched once at construction. It is then sent as a SpaceCommand carrying the current object's id
 * and the fixed method id. A current model object is required.
 */
package projects.tanks.multiplatform.entrance.model.users.timezoneoffset

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

class TimeZoneOffsetModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(
        IProtocol::class)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    val _setZoneOffsetId: Long = 4055213244018526040
    private val zoneOffsetCodec: ICodec =
        protocol.getCodec(TypeCodecInfo(String::class, false))
    fun setZoneOffset(zoneOffset: String) {
        zoneOffsetCodec.encode(protocolBuffer, zoneOffset)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }

        val command = SpaceCommand(
            Model.currentObject.id,
            _setZoneOffsetId, protocolBuffer
        )
        val space = Model.currentObject.space
        // Flip makes the encoded bytes readable for sending, and clear resets the buffer
        // afterwards for the next call.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
