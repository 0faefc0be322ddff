/*
 * Client-side chat model that receives server calls. invoke matches the incoming method id against
 * three known ids, decodes the arguments and passes them to the subclass through IChatModelBase.
 * Construction builds the ChatModelServer used for outgoing calls, registers a ChatCC codec under
 * the model id and prepares the argument codecs that invoke uses.
 */
package projects.tanks.multiplatform.chat.models.chat.chat

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.chat.types.ChatMessage

open class ChatModelBase() : Model<ChatCC>() {
    // The client interface is implemented by subclasses
    private val client: IChatModelBase = this as IChatModelBase
    private var modelId: Long = createInt64(1413646454, -1397687631)
    lateinit var server: ChatModelServer
        protected set

    val _cleanUsersMessagesId: Long = createInt64(798714808, -1771953585)

    val _showMessagesId: Long = createInt64(978360780, -904735215)

    val _updateTypingSpeedAntifloodParamsId: Long = createInt64(613975441, 130861697)

    private lateinit var _cleanUsersMessages_uidCodec: ICodec

    private lateinit var _showMessages_messagesCodec: ICodec

    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    override var id: Long = 0

    /**
     * Must stay below modelId, modelRegistry and protocol, because initCodecs reads them. A
     * delegate declared after this block would still be null here.
     */
    init {
        initCodecs()
        id = modelId
    }

    protected fun initCodecs() {
        server = ChatModelServer(this)
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(ChatCC::class, false))
        )
        _cleanUsersMessages_uidCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _showMessages_messagesCodec = protocol.getCodec(
            ListCodecInfo(TypeCodecInfo(ChatMessage::class, false), false)
        )
    }

    /**
     * An id that matches none of the three branches is ignored, and nothing is read from the
     * buffer.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when {
            methodId == _cleanUsersMessagesId -> {
                client.cleanUsersMessages(_cleanUsersMessages_uidCodec.decode(protocolBuffer) as String)
            }
            methodId == _showMessagesId -> {
                // The cast only checks that a List came back. Element types are not checked until
                // the elements are used.
                client.showMessages(_showMessages_messagesCodec.decode(protocolBuffer) as List<ChatMessage>)
            }
            methodId == _updateTypingSpeedAntifloodParamsId -> {
                // Both ints are read straight from the buffer without codecs. Kotlin evaluates
                // arguments left to right, so the first int read becomes the first argument.
                client.updateTypingSpeedAntifloodParams(
                    protocolBuffer.buffer.readInt(),
                    protocolBuffer.buffer.readInt())
            }
        }
    }

}
