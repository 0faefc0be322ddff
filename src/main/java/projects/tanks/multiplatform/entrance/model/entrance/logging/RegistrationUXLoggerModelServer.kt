/*
 * Sends registration UX logging events to the server. Each method encodes its arguments into the
 * model protocol buffer with a codec prepared at construction and checks that a current model
 * object exists. It then wraps the buffer in a space command carrying the method id, and flips,
 * sends and clears the buffer. Because every method writes to the same buffer field, each call
 * must finish before the next one starts writing.
 */
package projects.tanks.multiplatform.entrance.model.entrance.logging

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.ProtocolBuffer
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

class RegistrationUXLoggerModelServer(
    private var model: IModel
) {

	private val protocol: IProtocol by ServiceDelegate()
	/**
	 * Each command carries one of these method ids, which tells the four calls apart.
	 */
	val _initLoggerId: Long = createInt64(935931399, 2106694434);
	val _logFormActionId: Long = createInt64(1150797508, -1436727392);
	val _logNavigationFinishId: Long = createInt64(255922434, 49208013);
	val _logNavigationStartId: Long = createInt64(423897558, -955922712);
	private var protocolBuffer = Model.modelProtocolBuffer
	/**
	 * Codecs are fetched once here from the protocol service, one per argument. The two Boolean
	 * codecs are requested the same way but kept separately for each parameter.
	 */
	private val _initLogger_applicationStartTimeCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false));
	private val _initLogger_fromTutorialCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false));
	private val _initLogger_fromStandaloneTutorialCodec: ICodec = protocol.getCodec(TypeCodecInfo(Boolean::class, false));
	/**
	 * Enum arguments use EnumCodecInfo rather than TypeCodecInfo.
	 */
	private val _logFormAction_actionCodec: ICodec = protocol.getCodec(EnumCodecInfo(RegistrationUXFormAction::class, false));
	private val _logFormAction_additionalCountCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false));
	private val _logNavigationStart_destinationCodec: ICodec = protocol.getCodec(EnumCodecInfo(RegistrationUXScreen::class, false));

			
		fun initLogger(applicationStartTime: String, fromTutorial: Boolean, fromStandaloneTutorial: Boolean) {
		val _initLogger_applicationStartTime = applicationStartTime
		val _initLogger_fromTutorial = fromTutorial
		val _initLogger_fromStandaloneTutorial = fromStandaloneTutorial
		// Arguments are written in parameter order, start time first and then the two flags, so
		// the bytes follow that order.
		_initLogger_applicationStartTimeCodec.encode(protocolBuffer, _initLogger_applicationStartTime)
		_initLogger_fromTutorialCodec.encode(protocolBuffer, _initLogger_fromTutorial)
		_initLogger_fromStandaloneTutorialCodec.encode(protocolBuffer, _initLogger_fromStandaloneTutorial)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command = SpaceCommand(Model.currentObject.id, _initLoggerId, protocolBuffer)
		val space = Model.currentObject.space
			// The flip makes the written bytes readable from the start for the sender, and the
			// clear then empties the buffer for the next method.
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
				

		/**
		 * Sends the form action enum followed by additionalCount as an Int.
		 */
		fun logFormAction(action: RegistrationUXFormAction, additionalCount: Int) {
		val _logFormAction_action = action
		val _logFormAction_additionalCount = additionalCount
		_logFormAction_actionCodec.encode(protocolBuffer, _logFormAction_action)
		_logFormAction_additionalCountCodec.encode(protocolBuffer, _logFormAction_additionalCount)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command = SpaceCommand(Model.currentObject.id, _logFormActionId, protocolBuffer)
		val space = Model.currentObject.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
				

		/**
		 * Encodes nothing, so the command carries only the target and method id, with no
		 * arguments.
		 */
		fun logNavigationFinish() {
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command = SpaceCommand(Model.currentObject.id, _logNavigationFinishId, protocolBuffer)
		val space = Model.currentObject.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
				

		/**
		 * Encodes the destination screen with the enum codec, then sends it like the other
		 * methods.
		 */
		fun logNavigationStart(destination: RegistrationUXScreen) {
		val _logNavigationStart_destination = destination
		_logNavigationStart_destinationCodec.encode(protocolBuffer, _logNavigationStart_destination)
		if (Model.currentObject == null) {
			throw Exception("Execute method without model context.")
		}
		val command = SpaceCommand(Model.currentObject.id, _logNavigationStartId, protocolBuffer)
		val space = Model.currentObject.space
			protocolBuffer.flip()
			space.commandSender.sendCommand(command)
			protocolBuffer.clear()
		}
				
}
