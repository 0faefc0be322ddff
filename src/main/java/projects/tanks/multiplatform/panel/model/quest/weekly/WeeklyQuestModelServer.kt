/*
 * Builds and sends the givePrize command for the weekly quest model. The quest id is encoded into
 * the buffer from Model.modelProtocolBuffer and wrapped in a SpaceCommand addressed to
 * Model.currentObject. The command then goes out through that object's space, so a current object
 * must be set when givePrize is called.
 */
package projects.tanks.multiplatform.panel.model.quest.weekly

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class WeeklyQuestModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val _givePrizeId = createInt64(1445030994, -1363340668);
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

                /**
                 * The codec is fetched at construction, so the protocol service must already be
                 * available when the server is built.
                 */
                private var _givePrize_questIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
            

    fun givePrize(questId: Long) {
                _givePrize_questIdCodec.encode(protocolBuffer, questId)
            
        Model.currentObject ?: throw Exception("Execute method without model context.")
        val command = SpaceCommand(Model.currentObject.id, _givePrizeId, protocolBuffer)
        val space = Model.currentObject.space
        // Flipping readies the encoded bytes for reading before they are sent. The clear that
        // follows empties the buffer for the next command.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
