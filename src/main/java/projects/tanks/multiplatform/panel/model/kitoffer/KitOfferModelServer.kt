/*
 * Sends the logAction call for kit offers to the server. The constructor gets a shop-item codec
 * and a KitOfferAction codec. logAction encodes both arguments into the shared
 * Model.modelProtocolBuffer, in that order. It then wraps the buffer in a SpaceCommand for the
 * current object under _logActionId and gives it to that object's space command sender. The buffer
 * is flipped before sending and cleared afterwards, so the next call starts with an empty buffer.
 */
package projects.tanks.multiplatform.panel.model.kitoffer

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.kitoffer.log.KitOfferAction

class KitOfferModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null);

    val _logActionId: Long = createInt64(2116930009, -693947327);
    /**
     * This is the same buffer object that Model.modelProtocolBuffer exposes, not a private copy,
     * so each call must leave it cleared.
     */
    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
    private var _logAction_shopItemCodec: ICodec;
    private var _logAction_actionCodec: ICodec;

    init {
        _logAction_shopItemCodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false));
		_logAction_actionCodec = protocol.getCodec(EnumCodecInfo(KitOfferAction::class, false));
	 }

    fun logAction(shopItem: IGameObject, action: KitOfferAction) {
        _logAction_shopItemCodec.encode(protocolBuffer, shopItem);
        _logAction_actionCodec.encode(protocolBuffer, action);
        // Both arguments are already encoded at this point. If no current object is set, the
        // exception leaves their bytes in the shared buffer, because the clear at the end is never
        // reached.
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.");
        }
        var command: SpaceCommand = SpaceCommand(Model.currentObject.id, _logActionId, protocolBuffer);
        var space: ISpace = Model.currentObject.space;
        protocolBuffer.flip();
        space.commandSender.sendCommand(command);
        protocolBuffer.clear();
    }
}
