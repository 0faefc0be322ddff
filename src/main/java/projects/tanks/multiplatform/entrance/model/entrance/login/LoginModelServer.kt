/*
 * Sends the login request from client to server. login encodes its three arguments into the model
 * buffer with per-type codecs and wraps the buffer in a SpaceCommand addressed to
 * Model.currentObject. It then passes the command to that object's space to send, so calls work
 * only while a current object is set.
 */
package projects.tanks.multiplatform.entrance.model.entrance.login

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.ISpace
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class LoginModelServer(model: IModel) {

    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    private var model: IModel = model;
    /**
     * Taken from Model.modelProtocolBuffer at construction; a completed send leaves it cleared for
     * the next call.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
    private val _loginId = createInt64(25286687, -1924305606);
    private var _login_uidOrEmailCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
    private var _login_passwordCodec = protocol.getCodec(TypeCodecInfo(String::class, false));
    private var _login_rememberCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false));

    fun get_loginId(): Long {
        return _loginId;
    }

    /**
     * Arguments are written in the order uidOrEmail, password, remember, which fixes their order
     * in the buffer.
     */
    fun login(uidOrEmail: String, password: String, remember: Boolean) {
        _login_uidOrEmailCodec.encode(protocolBuffer, uidOrEmail);
        _login_passwordCodec.encode(protocolBuffer, password);
        _login_rememberCodec.encode(protocolBuffer, remember);

        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _loginId, protocolBuffer);
        val space: ISpace = Model.currentObject.space;
        // flip switches the buffer from writing to reading after the command is built and before
        // it is sent.
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }

}
