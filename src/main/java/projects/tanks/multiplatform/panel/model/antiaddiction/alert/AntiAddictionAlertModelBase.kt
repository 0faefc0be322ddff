/*
 * Decodes server calls for the anti-addiction alert and passes them to the abstract
 * showAntiAddictionAlert. Construction runs initCodecs, which creates the server helper and looks
 * up the Boolean codec. invoke then matches the method id and reads the arguments in a fixed
 * order.
 */
package projects.tanks.multiplatform.panel.model.antiaddiction.alert

import alternativa.ServiceDelegate
import alternativa.client.model.impl.Model
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.TypeCodecInfo

abstract class AntiAddictionAlertModelBase
: Model<Unit>() {
	private val protocol by ServiceDelegate<IProtocol>(IProtocol::class, null)
	private val modelRegistry by ServiceDelegate<ModelRegistry>(ModelRegistry::class, null)
	lateinit var server: AntiAddictionAlertModelServer
	private val modelId: Long = 938810644724064698L
	// The method id that invoke compares against incoming calls to choose the alert handler.
	val _showAntiAddictionAlertId: Long = 4218111347476255047L
	private lateinit var _showAntiAddictionAlert_isCurrentIDNumberCorrectCodec: ICodec

	init {
		initCodecs()
	}

	override var id: Long = modelId

	fun initCodecs() {
		this.server = AntiAddictionAlertModelServer(this)
		// This codec must exist before invoke runs, and the init block makes sure of that by
		// calling initCodecs during construction.
		this._showAntiAddictionAlert_isCurrentIDNumberCorrectCodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false))
	}

	override fun invoke(methodId: Long, protocolBuffer: ProtocolBuffer) {
		// Any method id other than _showAntiAddictionAlertId matches no branch, so nothing is read
		// from the buffer.
		when (methodId) {
			_showAntiAddictionAlertId -> {
				val minutesPlayedToday: Int
				// The Int is read directly from the raw buffer before the Boolean is decoded
				// through its codec. This order must match the order the values were written, or
				// both values come out wrong.
				minutesPlayedToday = protocolBuffer.buffer.readInt()
				val isCurrentIDNumberCorrect: Boolean
				isCurrentIDNumberCorrect = _showAntiAddictionAlert_isCurrentIDNumberCorrectCodec.decode(protocolBuffer) as Boolean
				showAntiAddictionAlert(minutesPlayedToday, isCurrentIDNumberCorrect)
			}
		}
	}

	abstract fun showAntiAddictionAlert(minutesPlayedToday: Int, isCurrentIDNumberCorrect: Boolean)
}
