/*
 * Dispatches captcha calls from the server to the client and registers the codec for CaptchaCC
 * construction data. The constructor builds the server proxy and one codec per incoming argument.
 * invoke compares the method id with three known ids, decodes the arguments in wire order and
 * forwards them to the subclass through ICaptchaModelBase. Outgoing requests go through the server
 * property, a CaptchaModelServer.
 */
package projects.tanks.multiplatform.commons.models.captcha

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.ListCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class CaptchaModelBase : Model<CaptchaCC>() {

    private lateinit var _captchaCorrect_stateCodec: ICodec
    private lateinit var _captchaFailed_newCaptchaCodec: ICodec
    private lateinit var _captchaFailed_stateCodec: ICodec
    private lateinit var _showCaptcha_captchaCodec: ICodec
    private lateinit var _showCaptcha_stateCodec: ICodec
    protected lateinit var server: CaptchaModelServer
    public val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
    public val modelRegistry: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * The cast happens during construction, so a subclass must implement ICaptchaModelBase or
     * construction throws ClassCastException.
     */
    private val client: ICaptchaModelBase = this as ICaptchaModelBase
    private var modelId: Long = createInt64(490831193, 1530810385)

    /**
     * Runs after modelId is assigned, because properties and init blocks initialise in declaration
     * order; moving modelId below this block would register the codec under 0.
     */
    init {
        initCodecs()
    }

    val _captchaCorrectId: Long = createInt64(1163794707, 1156292692)
    val _captchaFailedId: Long = createInt64(176089096, -444205293)
    val _showCaptchaId: Long = createInt64(1404540170, -251744121)

    override var id: Long = modelId



    protected fun initCodecs() {
        server = CaptchaModelServer(this)
        // Registers the CaptchaCC codec under this model's id so that construction data for its
        // objects can be decoded.
        modelRegistry.registerModelConstructorCodec(
            modelId,
            protocol.getCodec(TypeCodecInfo(CaptchaCC::class, false))
        );
        _captchaCorrect_stateCodec = protocol.getCodec(EnumCodecInfo(CaptchaLocation::class, false));
        _captchaFailed_stateCodec = protocol.getCodec(EnumCodecInfo(CaptchaLocation::class, false));
        _captchaFailed_newCaptchaCodec =
            protocol.getCodec(ListCodecInfo(TypeCodecInfo(Byte::class, false), false));
        _showCaptcha_stateCodec = protocol.getCodec(EnumCodecInfo(CaptchaLocation::class, false));
        _showCaptcha_captchaCodec =
            protocol.getCodec(ListCodecInfo(TypeCodecInfo(Byte::class, false), false));
    }

    /**
     * Kotlin evaluates arguments left to right, so the location is read from the buffer before the
     * byte list, which is the order the arguments sit on the wire. An unknown id reads nothing.
     */
    override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
        if (methodId == _captchaCorrectId) {
            client.captchaCorrect(_captchaCorrect_stateCodec.decode(protocolBuffer) as CaptchaLocation);
        } else if (methodId == _captchaFailedId) {
            client.captchaFailed(
                _captchaFailed_stateCodec.decode(protocolBuffer) as CaptchaLocation,
                _captchaFailed_newCaptchaCodec.decode(protocolBuffer) as List<Byte>
            );
        } else if (methodId == _showCaptchaId) {
            client.showCaptcha(
                _showCaptcha_stateCodec.decode(protocolBuffer) as CaptchaLocation,
                _showCaptcha_captchaCodec.decode(protocolBuffer) as List<Byte>
            );
        }
    }

}
