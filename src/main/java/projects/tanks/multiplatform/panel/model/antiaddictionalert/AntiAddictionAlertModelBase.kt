/*
 * Dispatches server calls for the anti-addiction alert model to a subclass that implements
 * IAntiAddictionAlertModelBase. Construction runs initCodecs, which builds the outgoing server
 * proxy and fetches one codec for each decoded argument. invoke then matches the method id,
 * decodes that call's arguments from the buffer in order and calls the matching callback. An id
 * that matches none of the three is ignored.
 */
package projects.tanks.multiplatform.panel.model.antiaddictionalert

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class AntiAddictionAlertModelBase : Model<Unit>() {

    val protocol : IProtocol by ServiceDelegate()
    val modelRegistry : ModelRegistry by ServiceDelegate()
    /**
     * The cast runs during construction, so a subclass without IAntiAddictionAlertModelBase fails
     * with ClassCastException before it can be used.
     */
    private val client : IAntiAddictionAlertModelBase = this as IAntiAddictionAlertModelBase
    private var modelId : Long = createInt64(804749612, 407465188)

    protected lateinit var server: AntiAddictionAlertModelServer
    private val _realNameAndIDNumberSetErrorId : Long = createInt64(854492463, -1622748313)
    private lateinit var _realNameAndIDNumberSetError_errorMessageCodec : ICodec
    private val _realNameAndIDNumberSetSuccesfullyId : Long = createInt64(1015957462, 728524153)
    private lateinit var _realNameAndIDNumberSetSuccesfully_messageCodec : ICodec
    private val _showAntiAddictionAlertId : Long = createInt64(548141647, -56956003)
    private lateinit var _showAntiAddictionAlert_isCurrentIDNumberCorrectCodec : ICodec

    /**
     * initCodecs must run here. Until it does, every lateinit codec is unset, and any dispatch
     * would throw UninitializedPropertyAccessException.
     */
    init {
        initCodecs()
    }

    override var id: Long = modelId

    public fun get_realNameAndIDNumberSetErrorId(): Long {
        return _realNameAndIDNumberSetErrorId
    }

    public fun get_realNameAndIDNumberSetSuccesfullyId(): Long {
        return _realNameAndIDNumberSetSuccesfullyId
    }

    public fun get_showAntiAddictionAlertId(): Long {
        return _showAntiAddictionAlertId
    }

    protected fun initCodecs(){
        server = AntiAddictionAlertModelServer(this)
        _realNameAndIDNumberSetError_errorMessageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _realNameAndIDNumberSetSuccesfully_messageCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _showAntiAddictionAlert_isCurrentIDNumberCorrectCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
    }

    override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if(methodId == _realNameAndIDNumberSetErrorId){
            // Each decoded value is cast to the callback's parameter type. If a codec returns any
            // other type, the cast throws.
            client.realNameAndIDNumberSetError(_realNameAndIDNumberSetError_errorMessageCodec.decode(protocolBuffer) as String)
        }else
        if(methodId == _realNameAndIDNumberSetSuccesfullyId){
            client.realNameAndIDNumberSetSuccesfully(_realNameAndIDNumberSetSuccesfully_messageCodec.decode(protocolBuffer) as String)
        }else
        if(methodId == _showAntiAddictionAlertId){
            // minutes played today are read straight from the buffer, ahead of the flag
            client.showAntiAddictionAlert(protocolBuffer.buffer.readInt(), _showAntiAddictionAlert_isCurrentIDNumberCorrectCodec.decode(protocolBuffer) as Boolean)
        }
    }
}
