/*
 * Receives password-change calls from the server and hands them to the subclass through
 * IPasswordChangeModelBase. It also sets up the PasswordChangeModelServer that sends calls the
 * other way. Construction resolves the protocol service, then builds the server helper and the
 * argument codecs in initCodecs, and only then sets id. Incoming calls reach invoke, which matches
 * the method id, decodes any arguments from the buffer in wire order and calls the client method.
 */
package projects.tanks.multiplatform.entrance.model.entrance.passwordchange

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PasswordChangeModelBase : Model<Unit>() {

    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
    /**
     * The cast runs during construction, so every subclass must implement IPasswordChangeModelBase
     * or creating it throws ClassCastException; invoke calls back only through this reference.
     */
    private val client: IPasswordChangeModelBase = this as IPasswordChangeModelBase

    /**
     * A fixed value built by createInt64; init copies it into id.
     */
    private var modelId = createInt64(2144135680,-1866277160)
    /**
     * Ids that invoke compares incoming method ids against, one per callback in
     * IPasswordChangeModelBase.
     */
    private val _emailNotFoundId = createInt64(974405304,-587001778)
    private val _emailWithRestoreLinkSuccessfullySentId = createInt64(2039498789,445465022)
    private val _passwordRecoveryHashCorrectId = createInt64(242182652,2008805615)
    private val _passwordRecoveryHashWrongId = createInt64(2123154680,-824044686)
    private val _setPasswordChangeResultId = createInt64(802687056,1066036723)

    /**
     * Filled by initCodecs during init, so they are set before invoke can decode with them.
     */
    private lateinit var _passwordRecoveryHashCorrect_currentEmailCodec: ICodec
    private lateinit var _setPasswordChangeResult_successCodec: ICodec
    private lateinit var _setPasswordChangeResult_errorCodec: ICodec

    /**
     * Protected so subclasses can reach the outgoing calls; initCodecs creates it.
     */
    protected lateinit var server: PasswordChangeModelServer

    /**
     * Stays 0 until init assigns modelId.
     */
    override var id: Long = 0L

    init
    {
        // Needs the protocol service while the object is still being constructed, and also creates
        // server with this model.
        initCodecs()
        id = modelId
    }

    /**
     * Plain getters for the fixed callback ids that invoke checks.
     */
    fun get_emailNotFoundId(): Long {
      return _emailNotFoundId
    }

    fun get_emailWithRestoreLinkSuccessfullySentId(): Long {
      return _emailWithRestoreLinkSuccessfullySentId
    }

    fun get_passwordRecoveryHashCorrectId(): Long {
      return _passwordRecoveryHashCorrectId
    }

    fun get_passwordRecoveryHashWrongId(): Long {
      return _passwordRecoveryHashWrongId
    }

    fun get_setPasswordChangeResultId(): Long {
      return _setPasswordChangeResultId
    }

    protected fun initCodecs()
    {
        server = PasswordChangeModelServer(this)
        _passwordRecoveryHashCorrect_currentEmailCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
        _setPasswordChangeResult_successCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
        _setPasswordChangeResult_errorCodec = protocol.getCodec(TypeCodecInfo(String::class, false))
    }

    // Dispatches an incoming server call to the client implementation by method id.
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer)
    {
        // The ids are checked in turn and the first match returns; an id that matches none is
        // ignored and nothing is read from the buffer.
        if (methodId == _emailNotFoundId) {
          client.emailNotFound()
          return
        }

        if (methodId == _emailWithRestoreLinkSuccessfullySentId) {
          client.emailWithRestoreLinkSuccessfullySent()
          return
        }

        if (methodId == _passwordRecoveryHashCorrectId) {
          // Reads exactly one String, the current e-mail, before calling the client.
          client.passwordRecoveryHashCorrect(_passwordRecoveryHashCorrect_currentEmailCodec.decode(protocolBuffer) as String)
          return
        }

        if (methodId == _passwordRecoveryHashWrongId) {
          client.passwordRecoveryHashWrong()
          return
        }

        if (methodId == _setPasswordChangeResultId) {
          // Arguments are decoded left to right, so the Boolean success flag must precede the
          // error string in the buffer; the error string is read even when success is true.
          client.setPasswordChangeResult(_setPasswordChangeResult_successCodec.decode(protocolBuffer) as Boolean, _setPasswordChangeResult_errorCodec.decode(protocolBuffer) as String)
          return
        }

    }
}
