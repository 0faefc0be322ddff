/*
 * Connects the premium-account alert model to the protocol layer. At construction it registers a
 * codec for its constructor data under its id, and it builds a decoder for the one incoming call's
 * Boolean argument. Incoming calls go through invoke, which passes the decoded argument to the
 * subclass through the client interface. Outgoing confirmations go through the server helper.
 */
package projects.tanks.multiplatform.panel.model.premiumaccount.alert

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

open class PremiumAccountAlertModelBase(): Model<PremiumAccountAlertCC>() {
	val protocol: IProtocol by ServiceDelegate<IProtocol>()
	val modelRegistry: ModelRegistry by ServiceDelegate<ModelRegistry>()
	override var id: Long = 0
	protected lateinit var server: PremiumAccountAlertModelServer

	/**
	 * The cast runs during construction, so any subclass must implement
	 * IPremiumAccountAlertModelBase or construction fails with a ClassCastException.
	 */
	private val client: IPremiumAccountAlertModelBase = this as IPremiumAccountAlertModelBase
	private var modelId: Long = createInt64(287111968, -1381886380)
	val _showWelcomeAlertId: Long = createInt64(167154466, 288991176)
	private lateinit var _showWelcomeAlert_wasShowAlertForFirstPurchasePremiumCodec: ICodec

  /**
   * This block follows the property initializers, so modelId is already set when it runs. If it
   * came first, the codec would be registered under 0.
   */
  init {
    initCodecs()
    this.id = modelId
  }

	protected fun initCodecs() {
		server = PremiumAccountAlertModelServer(this)
		modelRegistry.registerModelConstructorCodec(
			modelId,
			protocol.getCodec(TypeCodecInfo(PremiumAccountAlertCC::class, false))
		)
		_showWelcomeAlert_wasShowAlertForFirstPurchasePremiumCodec =
			protocol.getCodec(TypeCodecInfo(Boolean::class, false))
	}


	/**
	 * Method ids other than the welcome-alert id fall through the when without reading the buffer
	 * or raising an error.
	 */
	override operator fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		when (methodId) {
			_showWelcomeAlertId -> {
				client.showWelcomeAlert(
					_showWelcomeAlert_wasShowAlertForFirstPurchasePremiumCodec.decode(protocolBuffer) as Boolean
				)
			}
		}
	}
}
