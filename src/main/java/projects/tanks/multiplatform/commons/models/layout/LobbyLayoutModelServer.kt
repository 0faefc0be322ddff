/*
 * Sends the lobby layout calls of the model it was built with, one method per call id. Only
 * exitFromBattle and setBattleLobbyLayout encode an argument: a LayoutState enum and a boolean.
 * Their codecs are fetched from IProtocol at construction, and the other six methods send just the
 * id. Every method uses the buffer from Model.modelProtocolBuffer, wraps it in a SpaceCommand for
 * Model.currentObject, flips it, sends it through that object's space and clears it.
 */
package projects.tanks.multiplatform.commons.models.layout

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class LobbyLayoutModelServer(private var model: IModel) {
    /**
     * Each id is used by exactly one send method below as the SpaceCommand method id.
     */
    val _exitFromBattleId = createInt64(1387513260, 693463006)
    val _exitFromBattleToBattleLobbyId = createInt64(73829140, -1375051077)
    val _returnToBattleId = createInt64(1138854804, 134191231)
    val _setBattleLobbyLayoutId = createInt64(1012623991, 419219676)
    val _showBattleSelectId = createInt64(1126321820, -1868105487)
    val _showClanId = createInt64(1992372558, 39777135)
    val _showGarageId = createInt64(885385769, 533734050)
    val _showMatchmakingId = createInt64(1835349208, -421772949)

    /**
     * Captured once at construction; every send method below writes to, flips and clears this same
     * buffer.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Both codecs are resolved here at construction, so IProtocol must be resolvable before the
     * model that creates this server is built.
     */
    private var _exitFromBattle_destinationStateCodec: ICodec = protocol.getCodec(EnumCodecInfo(LayoutState::class, false))
    private var _setBattleLobbyLayout_showBattleSelectCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))

    
      /**
       * Encodes the enum first, then needs Model.currentObject; without it an Exception is thrown
       * before anything is sent.
       */
      fun exitFromBattle(destinationState: LayoutState) {
      
        _exitFromBattle_destinationStateCodec.encode(protocolBuffer, destinationState)
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _exitFromBattleId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Encodes nothing before building the command; the shared buffer is flipped, sent and
       * cleared just as in the argument-taking methods.
       */
      fun exitFromBattleToBattleLobby() {
      
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _exitFromBattleToBattleLobbyId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Same sequence as exitFromBattleToBattleLobby but with _returnToBattleId; throws if no
       * current object is set.
       */
      fun returnToBattle() {
      
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _returnToBattleId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Worked trace for setBattleLobbyLayout(true): the boolean codec writes true into the
       * buffer, and a SpaceCommand is built with currentObject.id and _setBattleLobbyLayoutId. The
       * buffer is then flipped, sent and cleared.
       */
      fun setBattleLobbyLayout(showBattleSelect: Boolean) {
      
        _setBattleLobbyLayout_showBattleSelectCodec.encode(protocolBuffer, showBattleSelect)
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _setBattleLobbyLayoutId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Argument-free call; the order is current-object lookup, command build, flip, send, clear.
       */
      fun showBattleSelect() {
      
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _showBattleSelectId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Like showBattleSelect but with _showClanId.
       */
      fun showClan() {
      
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _showClanId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Like showBattleSelect but with _showGarageId; needs Model.currentObject set.
       */
      fun showGarage() {
      
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _showGarageId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

    
      /**
       * Like showBattleSelect but with _showMatchmakingId; the clear after sending is what leaves
       * the buffer ready for the next send from any of these methods.
       */
      fun showMatchmaking() {
      
        val currentObject = Model.currentObject ?: throw Exception("Execute method without model context.")

        val command = SpaceCommand(currentObject.id, _showMatchmakingId, protocolBuffer)
        val space = currentObject.space

        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        (protocolBuffer.clear())
      }
      

}
