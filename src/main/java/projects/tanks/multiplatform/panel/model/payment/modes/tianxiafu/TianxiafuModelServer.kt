/*
 * Sends the client-to-server requestPayment call: it encodes the card and option indices into the
 * model buffer, wraps them in a SpaceCommand addressed to Model.currentObject and sends it through
 * that object's space.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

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

class TianxiafuModelServer {
    private var model: IModel;
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null);
    constructor(model: IModel) {
        this.model = model;
    }

    private val _requestPaymentId: Long = createInt64(1632601203, -1644769000);

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer;
    /**
     * Both Int codecs are fetched while the object is built, before the constructor body runs.
     */
    private var _requestPayment_cardIndexCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));
    private var _requestPayment_optionIndexCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));
    public fun get_requestPaymentId(): Long {
        return _requestPaymentId;
    }

    public fun requestPayment(cardIndex: Int, optionIndex: Int) {
                        // cardIndex is written before optionIndex; the receiving side must read
                        // them in that order.
                        _requestPayment_cardIndexCodec.encode(this.protocolBuffer, cardIndex);
                _requestPayment_optionIndexCodec.encode(this.protocolBuffer, optionIndex);
                if (Model.currentObject == null) {
                    throw Exception("Execute method without model context.");
                } else {
                    var command = SpaceCommand(Model.currentObject.id, this._requestPaymentId, this.protocolBuffer);
                    var space: ISpace = Model.currentObject.space;
                    // flip runs after the command is built and before sending; clear after sending
                    // readies the buffer for the next call.
                    this.protocolBuffer.flip();
                    space.commandSender.sendCommand(command);
                    this.protocolBuffer.clear();
                }
    }
}
