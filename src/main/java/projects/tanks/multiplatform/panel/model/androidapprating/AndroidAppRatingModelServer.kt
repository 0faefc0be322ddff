/*
 * Sends client-to-server calls for the app-rating model. Each public method writes its arguments
 * into the shared Model.modelProtocolBuffer and wraps that buffer in a SpaceCommand addressed to
 * Model.currentObject under the method's id. It then flips the buffer, sends the command through
 * the object's space and clears the buffer. Calls must run while Model.currentObject is set, or
 * they throw.
 */
package projects.tanks.multiplatform.panel.model.androidapprating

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

class AndroidAppRatingModelServer {

    private val protocol : IProtocol by ServiceDelegate()
    private val _goToMarketId : Long = createInt64(610268383, 148497816)
    private val _setAppRatingId : Long = createInt64(1873333254, 1067243371)
    private var model : IModel
    private var protocolBuffer : ProtocolBuffer
    private var _setAppRating_ratingCodec : ICodec

    constructor(model: IModel) {
        this.model = model
        this.protocolBuffer = Model.modelProtocolBuffer
        // The Int codec is looked up once here and reused by every setAppRating call.
        _setAppRating_ratingCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    }

    fun get_goToMarketId(): Long {
        return _goToMarketId
    }

    fun get_setAppRatingId(): Long {
        return _setAppRatingId
    }

    public fun goToMarket(){
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _goToMarketId, protocolBuffer)
        val iSpace: ISpace = Model.currentObject.space
        // flip makes the written bytes the readable region before sending. goToMarket writes
        // nothing, so its command carries an empty payload.
        protocolBuffer.flip()
        iSpace.commandSender.sendCommand(command)
        // Clearing after the send leaves the shared buffer empty for the next outgoing call.
        protocolBuffer.clear()
    }

    public fun setAppRating(rating : Int){
        _setAppRating_ratingCodec.encode(protocolBuffer, rating)
        if (Model.currentObject == null) {
            throw Exception("Execute method without model context.")
        }
        val command: SpaceCommand = SpaceCommand(Model.currentObject.id, _setAppRatingId, protocolBuffer)
        val iSpace: ISpace = Model.currentObject.space
        protocolBuffer.flip()
        iSpace.commandSender.sendCommand(command)
        protocolBuffer.clear()
    }
}
