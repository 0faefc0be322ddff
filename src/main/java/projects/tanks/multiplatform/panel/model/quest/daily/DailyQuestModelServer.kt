/*
 * Encodes daily quest requests and sends them as space commands for the object currently in model
 * context. Each public method writes its arguments into the shared model buffer and requires
 * Model.currentObject. It then wraps the buffer in a SpaceCommand tagged with that method's id,
 * flips the buffer, sends the command through the object's space and clears the buffer, so every
 * request starts from a cleared buffer.
 */
package projects.tanks.multiplatform.panel.model.quest.daily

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

open class DailyQuestModelServer(private val model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Method ids placed in each SpaceCommand to tell the receiver which request the payload
     * belongs to.
     */
    val _givePrizeId: Long = createInt64(343382281, 643635142)
    val _skipQuestForCrystalsId: Long = createInt64(417664783, -1687655458)
    val _skipQuestForFreeId: Long = createInt64(1947927296, 1081194189)
    val _skipQuestForShowedAdsId: Long = createInt64(62709514, -64836877)

    /**
     * Reference taken from Model.modelProtocolBuffer at construction; every method below writes
     * into it.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    /**
     * One codec per argument, looked up once from the protocol service when the server is built.
     */
    private val _givePrize_questIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    private val _skipQuestForCrystals_questIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    private val _skipQuestForCrystals_skipPriceCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    private val _skipQuestForFree_questIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))
    private val _skipQuestForShowedAds_questIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, false))

    fun givePrize(questId: Long) {
        // Arguments are written before the context check, in parameter order; here the payload is
        // the quest id alone.
        _givePrize_questIdCodec.encode(protocolBuffer, questId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _givePrizeId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        // Flip happens after the command holds the buffer and before sending; clear afterwards
        // resets the shared buffer for the next request.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun skipQuestForCrystals(questId: Long, skipPrice: Int) {
        // questId is written before skipPrice, and this sequence fixes the payload order.
        _skipQuestForCrystals_questIdCodec.encode(protocolBuffer, questId)
        _skipQuestForCrystals_skipPriceCodec.encode(protocolBuffer, skipPrice)
        // Throws when no object is current, so callers need an active model context.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _skipQuestForCrystalsId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Same flow as givePrize, differing only in the method id sent.
     */
    fun skipQuestForFree(questId: Long) {
        _skipQuestForFree_questIdCodec.encode(protocolBuffer, questId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _skipQuestForFreeId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Same flow as givePrize, differing only in the method id sent.
     */
    fun skipQuestForShowedAds(questId: Long) {
        _skipQuestForShowedAds_questIdCodec.encode(protocolBuffer, questId)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _skipQuestForShowedAdsId, protocolBuffer)
        val space: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
