/*
 * Sends the quest model's client-to-server calls: getReward with a list of quest ids, and
 * loadQuests with an optional category id. Both methods follow the same sequence on one shared
 * buffer. They encode the argument, wrap the buffer in a SpaceCommand addressed to the current
 * object's id and the method id, flip, send through the current object's space, then clear. Both
 * call Model.getCurrentObject, so a current object must be available when they run.
 */
package projects.tanks.multiplatform.panel.model.quest.main

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo

open class MainQuestUserModelServer(private var model: IModel) {

  private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
  val _getRewardId: Long = 40034062580902517L
  val _loadQuestsId: Long = 1240915720325711439L
  /**
   * One buffer is reused by every call, so each call must end with clear or the next call would
   * append after stale bytes.
   */
  private var protocolBuffer: ProtocolBuffer = Model.getModelProtocolBuffer()

  private var _getReward_questIdsCodec: ICodec = protocol.getCodec(ListCodecInfo(TypeCodecInfo(Long::class, false), false))
  /**
   * The true flag here, against false in the list codec above, matches categoryId being nullable.
   */
  private var _loadQuests_categoryIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(Long::class, true))

  fun getReward(questIds: List<Long>) {
    _getReward_questIdsCodec.encode(protocolBuffer, questIds)
    val command = SpaceCommand(Model.getCurrentObject().id, _getRewardId, protocolBuffer)
    val space: ISpace = Model.getCurrentObject().space
    // The command wraps this same buffer, so the flip from writing to reading has to happen before
    // sendCommand.
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }

  fun loadQuests(categoryId: Long?) {
    // A null categoryId is encoded by the codec rather than rejected here.
    _loadQuests_categoryIdCodec.encode(protocolBuffer, categoryId)
    val command = SpaceCommand(Model.getCurrentObject().id, _loadQuestsId, protocolBuffer)
    val space: ISpace = Model.getCurrentObject().space
    protocolBuffer.flip()
    space.commandSender.sendCommand(command)
    protocolBuffer.clear()
  }
}
