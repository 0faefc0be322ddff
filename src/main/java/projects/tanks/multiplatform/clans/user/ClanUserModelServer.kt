/*
 * Sends clan user actions from the client as space commands addressed to the current model object.
 * Each action method encodes its argument into the shared model protocol buffer with a codec
 * fetched from the protocol service. It then checks that Model.currentObject is set and wraps the
 * buffer in a SpaceCommand carrying that object's id and a fixed method id. Finally it flips the
 * buffer, sends it through the object's space and clears it. Calls must run inside a model
 * context, or an exception is thrown.
 */
package projects.tanks.multiplatform.clans.user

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

class ClanUserModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class)
    /**
     * Method ids are 64-bit values built by createInt64 from two 32-bit halves; each goes into a
     * SpaceCommand to name the action being sent.
     */
    val _acceptId: Long = createInt64(1768627069, 1892741997) //method->accept
    val _addId: Long = createInt64(18682727, 195142564) //method->add
    val _addInClanByNameId: Long = createInt64(890566910, 1534882553) //method->addInClanByName
    val _checkClanNameId: Long = createInt64(1690954694, -2009525540) //method->checkClanName
    val _rejectId: Long = createInt64(1768627069, -1913474556) //method->reject
    val _rejectAllId: Long = createInt64(1489758230, 1514479363) //method->rejectAll
    val _revokeId: Long = createInt64(1768627069, -1913107221) //method->revoke



    /**
     * This is the same object as Model.modelProtocolBuffer, which ClanUserAcceptedModelServer also
     * holds, so each send must leave it cleared for the next writer.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer



    /**
     * Fetched once when the sender is built and reused for every accept call.
     */
    private val acceptLightClanCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))



    private val addLightClanCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))



    private val addInClanByNameNameCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))



    private val checkClanNameNameCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))



    private val rejectLightClanCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))



    private val revokeLightClanCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))

    /**
     * Sends the accept action for lightClan; add, reject and revoke follow the same steps with
     * their own codec and method id.
     */
    fun accept(lightClan: IGameObject) {
        acceptLightClanCodec.encode(protocolBuffer, lightClan)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _acceptId, protocolBuffer)
        val space = Model.currentObject.space
        // Flipping switches the buffer from writing to reading, so the sender reads the argument
        // just encoded.
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        // Clearing resets the shared buffer so the next action starts from an empty payload.
        protocolBuffer.clear()
    }

    fun add(lightClan: IGameObject) {
        addLightClanCodec.encode(protocolBuffer, lightClan)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _addId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Sends a clan name as a String payload; checkClanName has the same shape with its own method
     * id.
     */
    fun addInClanByName(name: String) {
        addInClanByNameNameCodec.encode(protocolBuffer, name)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _addInClanByNameId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun checkClanName(name: String) {
        checkClanNameNameCodec.encode(protocolBuffer, name)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _checkClanNameId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun reject(lightClan: IGameObject) {
        rejectLightClanCodec.encode(protocolBuffer, lightClan)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _rejectId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    /**
     * Sends no argument: the buffer is flipped and sent as it stands, relying on the clear at the
     * end of earlier sends to leave it empty.
     */
    fun rejectAll() {
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _rejectAllId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }

    fun revoke(lightClan: IGameObject) {
        revokeLightClanCodec.encode(protocolBuffer, lightClan)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command = SpaceCommand(Model.currentObject.id, _revokeId, protocolBuffer)
        val space = Model.currentObject.space
        protocolBuffer.flip()
        space.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
