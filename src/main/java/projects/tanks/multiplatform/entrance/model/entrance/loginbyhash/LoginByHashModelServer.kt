/*
 * Sends the two hash-based login requests from client to server. loginByHash and
 * loginBySingleUseHash follow the same steps with different codecs and method ids. Each encodes
 * the hash into the model buffer and builds a SpaceCommand for Model.currentObject. It then flips
 * the buffer, sends the command through the object's space and clears the buffer. Both need a
 * current object to be set.
 */
package projects.tanks.multiplatform.entrance.model.entrance.loginbyhash

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class LoginByHashModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel = model;
    /**
     * Taken from Model.modelProtocolBuffer at construction; a completed send leaves it cleared for
     * the next call.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
    private val _loginByHashId = createInt64(1858366980, -248573911);
    private var _loginByHash_hashCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
    private val _loginBySingleUseHashId = createInt64(1965965606, 772378898);
    private var _loginBySingleUseHash_hashCodec = protocol.getCodec(TypeCodecInfo(String::class, false));

    fun get_loginByHashId(): Long {
        return _loginByHashId;
    }

    fun loginByHash(hash: String) {
        _loginByHash_hashCodec.encode(protocolBuffer, hash);

        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        // The command targets the current object's id and carries _loginByHashId, which tells the
        // receiver which request the buffer holds.
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _loginByHashId, protocolBuffer);
        val space: ISpace = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

    fun get_loginBySingleUseHashId(): Long {
        return _loginBySingleUseHashId;
    }

    /**
     * Same sequence as loginByHash, differing only in its codec and in the method id
     * _loginBySingleUseHashId placed in the command.
     */
    fun loginBySingleUseHash(hash: String) {
        _loginBySingleUseHash_hashCodec.encode(protocolBuffer, hash);

        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _loginBySingleUseHashId, protocolBuffer);
        val space: ISpace = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

}
