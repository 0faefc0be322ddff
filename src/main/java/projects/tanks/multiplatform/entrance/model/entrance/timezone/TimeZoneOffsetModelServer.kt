/*
 * Sends the time zone offset upward. setZoneOffset encodes the zone string into the buffer taken
 * from Model.modelProtocolBuffer. It then builds a SpaceCommand for the current model object with
 * the fixed setZoneOffset method id and passes it to that object's space command sender.
 */
package projects.tanks.multiplatform.entrance.model.entrance.timezone

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class TimeZoneOffsetModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _setZoneOffsetId = createInt64(952574989, -1276757935)

    /**
     * This is the buffer held by Model.modelProtocolBuffer, so every send must end with clear,
     * leaving it empty for the next caller.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer
    private var _setZoneOffset_zoneCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    fun setZoneOffset(zone: String): Unit {
        _setZoneOffset_zoneCodec.encode(protocolBuffer, zone)

        // The command needs the current object's id and space, so without a current object the
        // call throws.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _setZoneOffsetId, protocolBuffer)
        val space = Model.currentObject.space

        // Flipping makes the encoded zone readable to the sender before the command goes out.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
