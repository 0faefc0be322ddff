/*
 * Receives server calls for the block validator model and hands them to client code. invoke
 * compares the incoming method id with two fixed 64-bit ids, decodes that call's arguments from
 * the protocol buffer, and calls the matching method on this same object viewed as
 * IBlockValidatorModelBase. Construction runs initCodecs first, which creates the server sender
 * and fetches non-nullable String codecs from the protocol service.
 */
package projects.tanks.multiplatform.entrance.model.entrance.blockvalidator

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class BlockValidatorModelBase : Model<Unit>() {
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * The cast runs during construction, so a subclass that does not implement
     * IBlockValidatorModelBase fails with ClassCastException as soon as it is created.
     */
    private val client: IBlockValidatorModelBase = this as IBlockValidatorModelBase
    private var modelId: Long = createInt64(928862932,-197944152)
    val _youAreBlockedId: Long = createInt64(418541502,1347122970)
    val _youWereKickedId: Long = createInt64(418674442,275149928)
    private lateinit var _youAreBlocked_reasonForUserCodec: ICodec
    private lateinit var _youWereKicked_reasonForUserCodec: ICodec
    protected lateinit var server: BlockValidatorModelServer
    init {
        initCodecs()
    }

    protected fun initCodecs() {
        server = BlockValidatorModelServer(this)
        _youAreBlocked_reasonForUserCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _youWereKicked_reasonForUserCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    /**
     * The when has no else branch, so a method id that matches neither constant is ignored and its
     * bytes are left unread.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        when (methodId) {
            _youAreBlockedId -> client.youAreBlocked(_youAreBlocked_reasonForUserCodec.decode(protocolBuffer) as String)
            // Kotlin evaluates arguments left to right, so the wire order is the string, then
            // minutes, hours and days as three ints read straight from the underlying buffer.
            _youWereKickedId -> client.youWereKicked(_youWereKicked_reasonForUserCodec.decode(protocolBuffer) as String, protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt(), protocolBuffer.buffer.readInt())
        }
    }

    /**
     * modelId is declared above, so it is already set when this initializer runs.
     */
    override var id: Long = modelId
}
