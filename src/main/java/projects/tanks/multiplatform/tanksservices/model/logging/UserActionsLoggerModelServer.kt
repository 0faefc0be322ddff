/*
 * Reports user actions to the server. Each method encodes its arguments, in parameter order, into
 * the shared Model.modelProtocolBuffer with one codec per parameter. It then wraps that buffer in
 * a SpaceCommand tagged with the method's fixed id and the current object's id, and passes the
 * command to that object's space command sender. All five methods follow the same order: encode,
 * check context, build command, flip, send, clear. Calls are valid only while Model.currentObject
 * is set.
 */
package projects.tanks.multiplatform.tanksservices.model.logging

import alternativa.ServiceDelegate
import alternativa.client.model.IModel
import alternativa.client.model.impl.Model
import alternativa.client.network.command.SpaceCommand
import alternativa.client.type.IGameObject
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64
import projects.tanks.multiplatform.battleservice.BattleMode
import projects.tanks.multiplatform.tanksservices.model.logging.battlelist.BattleSelectAction
import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.GameScreen
import projects.tanks.multiplatform.tanksservices.model.logging.garage.GarageAction
import projects.tanks.multiplatform.tanksservices.model.logging.payment.PaymentAction

class UserActionsLoggerModelServer(model: IModel) {
	private val protocol: IProtocol by ServiceDelegate()
	/**
	 * Method ids sent as each SpaceCommand's method id; the receiver uses them to choose which
	 * action's argument layout to decode.
	 */
	val _battleSelectActionId: Long = createInt64(1183039361, -338785851)
	val _changeScreenActionId: Long = createInt64(200512566, 311968605)
	val _garageActionId: Long = createInt64(1180610968, -1146396686)
	val _paymentActionId: Long = createInt64(587263982, 69409237)
	val _settingsActionId: Long = createInt64(444375215, -1877779402)
	private var model: IModel = model
	/**
	 * One buffer shared with other models; every method leaves it cleared after sending, so the
	 * next call starts writing at position zero.
	 */
	private var protocolBuffer = Model.modelProtocolBuffer
	/**
	 * The false flag marks a non-nullable value; codecs are resolved once here and reused for
	 * every call.
	 */
	private var _battleSelectAction_actionCodec: ICodec = protocol.getCodec(EnumCodecInfo(BattleSelectAction::class, false))
	private var _battleSelectAction_modeCodec: ICodec = protocol.getCodec(EnumCodecInfo(BattleMode::class, false))
	private var _battleSelectAction_additionalInfoCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, false))
	private var _changeScreenAction_previousScreenCodec: ICodec = protocol.getCodec(EnumCodecInfo(GameScreen::class, false))
	/**
	 * Both screen parameters use the same enum type, but each has its own codec field, one per
	 * parameter.
	 */
	private var _changeScreenAction_currentScreenCodec: ICodec = protocol.getCodec(EnumCodecInfo(GameScreen::class, false))
	private var _garageAction_actionCodec: ICodec = protocol.getCodec(EnumCodecInfo(GarageAction::class, false))
	private var _garageAction_itemCodec: ICodec = protocol.getCodec(TypeCodecInfo(IGameObject::class, false))
	private var _paymentAction_paymentActionCodec: ICodec = protocol.getCodec(EnumCodecInfo(PaymentAction::class, false))
	/**
	 * These four string codecs are nullable, matching the String? parameters of paymentAction, so
	 * null values can be encoded.
	 */
	private var _paymentAction_layoutNameCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, true))
	private var _paymentAction_countryCodeCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, true))
	private var _paymentAction_payModeIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, true))
	private var _paymentAction_shopItemIdCodec: ICodec = protocol.getCodec(TypeCodecInfo(String::class, true))
	private var _settingsAction_settingsCodec: ICodec = protocol.getCodec(TypeCodecInfo(Int::class, false))

	/**
	 * Arguments are written as action, then mode, then additionalInfo; the receiver must decode in
	 * that same order.
	 */
	fun battleSelectAction(action: BattleSelectAction, mode: BattleMode, additionalInfo: String) {
		_battleSelectAction_actionCodec.encode(protocolBuffer, action)
		_battleSelectAction_modeCodec.encode(protocolBuffer, mode)
		_battleSelectAction_additionalInfoCodec.encode(protocolBuffer, additionalInfo)
		// The command is addressed to the object whose model context is current; without one there
		// is no target id or space.
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _battleSelectActionId, protocolBuffer)
		val space = Model.currentObject.space
		// Flip turns the buffer from writing to reading, so the sender reads from the start up to
		// the last encoded byte.
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		// Clearing after the send resets the shared buffer for the next call on this or any other
		// model.
		protocolBuffer.clear()
	}

	fun changeScreenAction(previousScreen: GameScreen, currentScreen: GameScreen) {
		_changeScreenAction_previousScreenCodec.encode(protocolBuffer, previousScreen)
		_changeScreenAction_currentScreenCodec.encode(protocolBuffer, currentScreen)
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _changeScreenActionId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	/**
	 * The item is encoded with the game-object codec, so the game object itself, not a plain
	 * string, is sent after the garage action enum.
	 */
	fun garageAction(action: GarageAction, item: IGameObject) {
		_garageAction_actionCodec.encode(protocolBuffer, action)
		_garageAction_itemCodec.encode(protocolBuffer, item)
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _garageActionId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	/**
	 * Only the payment action enum is required; the layout name, country code, pay mode id and
	 * shop item id may each be null.
	 */
	fun paymentAction(paymentAction: PaymentAction, layoutName: String?, countryCode: String?, payModeId: String?, shopItemId: String?) {
		_paymentAction_paymentActionCodec.encode(protocolBuffer, paymentAction)
		_paymentAction_layoutNameCodec.encode(protocolBuffer, layoutName)
		_paymentAction_countryCodeCodec.encode(protocolBuffer, countryCode)
		_paymentAction_payModeIdCodec.encode(protocolBuffer, payModeId)
		_paymentAction_shopItemIdCodec.encode(protocolBuffer, shopItemId)
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _paymentActionId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}

	/**
	 * The settings value is sent as a single non-nullable Int with no other arguments.
	 */
	fun settingsAction(settings: Int) {
		_settingsAction_settingsCodec.encode(protocolBuffer, settings)
		if (Model.currentObject == null) throw Exception("Execute method without model context.")
		val command = SpaceCommand(Model.currentObject.id, _settingsActionId, protocolBuffer)
		val space = Model.currentObject.space
		protocolBuffer.flip()
		space.commandSender.sendCommand(command)
		protocolBuffer.clear()
	}
}
