/*
 * Sends the client's open request for a weekly container to the server, together with the amount
 * to open. The amount is encoded into the buffer shared by all models. The buffer is then wrapped
 * in a space command addressed to the current object and sent through that object's space.
 */
package projects.tanks.multiplatform.garage.models.item.container.weekly

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class WeeklyContainerModelServer(private var model: IModel) {
    private val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    val _openId: Long = createInt64(362875040, 887883708)

    private var protocolBuffer: ProtocolBuffer = Model.modelProtocolBuffer

    private lateinit var _open_amountCodec: ICodec

    init {
        this._open_amountCodec = protocol.getCodec(TypeCodecInfo(Int::class, false))
    }

    fun open(amount: Int) {
        protocolBuffer.apply {
            _open_amountCodec.encode(this, amount)
        }

        // open needs Model.currentObject to be set, because that object supplies both the command
        // target and the space to send through; otherwise it throws.
        if (Model.currentObject == null) {
            throw(Exception("Execute method without model context."))
        } else {
            val command = SpaceCommand(Model.currentObject.id, _openId, protocolBuffer)
            val space = Model.currentObject.space
            // flip makes the written bytes readable before sending. clear afterwards empties the
            // shared buffer for the next call.
            protocolBuffer.flip()
            space.commandSender.sendCommand(command)
            protocolBuffer.clear()
        }
    }
}
