/*
 * Registers chat model identifiers with the model registry and installs codecs for the chat data
 * types in the protocol, in the same two-phase order as the battle-service activator. start()
 * makes seven register calls, grouped three, two and two under shared first identifiers. It then
 * installs ten codecs. Each goes under a required key holding the bare codec and an optional key
 * holding an OptionalCodecDecorator around that same instance.
 */
package osgi

import _codec.projects.tanks.multiplatform.chat.models.chat.chat.CodecChatAddressMode
import _codec.projects.tanks.multiplatform.chat.models.chat.chat.CodecChatCC
import _codec.projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.CodecPersonalMessageReceiveMode
import _codec.projects.tanks.multiplatform.chat.models.clanchat.clanchat.CodecClanChatCC
import _codec.projects.tanks.multiplatform.chat.models.news.showing.CodecNewsItemData
import _codec.projects.tanks.multiplatform.chat.models.news.showing.CodecNewsShowingCC
import _codec.projects.tanks.multiplatform.chat.types.CodecBattleChatLink
import _codec.projects.tanks.multiplatform.chat.types.CodecChatMessage
import _codec.projects.tanks.multiplatform.chat.types.CodecMessageType
import _codec.projects.tanks.multiplatform.chat.types.CodecUserStatus

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.chat.models.chat.users.personalmessagereceiver.PersonalMessageReceiveMode
import projects.tanks.multiplatform.chat.models.clanchat.clanchat.ClanChatCC
import projects.tanks.multiplatform.chat.models.news.showing.NewsItemData
import projects.tanks.multiplatform.chat.models.news.showing.NewsShowingCC
import projects.tanks.multiplatform.chat.types.BattleChatLink
import projects.tanks.multiplatform.chat.types.ChatMessage
import projects.tanks.multiplatform.chat.types.MessageType
import projects.tanks.multiplatform.chat.types.UserStatus

/**
 * Open class with no constructor arguments. start() is its only method, and it runs only after the
 * host calls it.
 */
open class TanksChatModelsBaseKtActivator
{
	// Read through ServiceDelegate on every access, keyed by IProtocol::class. Nothing in the
	// class assigns it.
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

	// Delegated the same way, keyed by ModelRegistry::class. It is used only by the register calls
	// in start().
	val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	// Returns nothing. All of its effect lies in the registry and protocol services it calls, so
	// both must be available before it runs.
	fun start()
	{

		// First of three pairs that share one first identifier. Each 64-bit value is composed by
		// createInt64 from the two Int arguments.
		modelService.register(createInt64(1413646454, -1397687631), createInt64(798714808, -1771953585))

		modelService.register(createInt64(1413646454, -1397687631), createInt64(978360780, -904735215))

		modelService.register(createInt64(1413646454, -1397687631), createInt64(613975441, 130861697))

		// Two-call group with a second shared first identifier.
		modelService.register(createInt64(207484105, -2003218757), createInt64(1427006127, 1489654476))

		modelService.register(createInt64(207484105, -2003218757), createInt64(485375957, -1291947355))

		// Final two-call group, where the registry work ends.
		modelService.register(createInt64(202181824, -248161435), createInt64(364381846, -771941222))

		modelService.register(createInt64(202181824, -248161435), createInt64(73337788, -905524322))

		// Each run block scopes its codec val, so the same name is reused for all ten types.
		run {
			val codec = CodecChatAddressMode()
			// ChatAddressMode is keyed with EnumCodecInfo. PersonalMessageReceiveMode and
			// MessageType below use the same form.
			protocol.registerCodec(EnumCodecInfo(ChatAddressMode::class, false), codec)
			// The optional variant wraps the same codec object as the required one, so the pair
			// shares a single instance.
			protocol.registerCodec(EnumCodecInfo(ChatAddressMode::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecChatCC()
			protocol.registerCodec(TypeCodecInfo(ChatCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(ChatCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecPersonalMessageReceiveMode()
			protocol.registerCodec(EnumCodecInfo(PersonalMessageReceiveMode::class, false), codec)
			protocol.registerCodec(EnumCodecInfo(PersonalMessageReceiveMode::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecClanChatCC()
			protocol.registerCodec(TypeCodecInfo(ClanChatCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(ClanChatCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecNewsItemData()
			protocol.registerCodec(TypeCodecInfo(NewsItemData::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(NewsItemData::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecNewsShowingCC()
			protocol.registerCodec(TypeCodecInfo(NewsShowingCC::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(NewsShowingCC::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecBattleChatLink()
			protocol.registerCodec(TypeCodecInfo(BattleChatLink::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(BattleChatLink::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecChatMessage()
			protocol.registerCodec(TypeCodecInfo(ChatMessage::class, false), codec)
			protocol.registerCodec(TypeCodecInfo(ChatMessage::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecMessageType()
			protocol.registerCodec(EnumCodecInfo(MessageType::class, false), codec)
			protocol.registerCodec(EnumCodecInfo(MessageType::class, true), OptionalCodecDecorator(codec))
		}

		run {
			val codec = CodecUserStatus()
			// UserStatus goes under TypeCodecInfo keys, like the class types here, and not under
			// EnumCodecInfo.
			protocol.registerCodec(TypeCodecInfo(UserStatus::class, false), codec)
			// Last registration in start(). A new chat type would be added as another run block in
			// this same form.
			protocol.registerCodec(TypeCodecInfo(UserStatus::class, true), OptionalCodecDecorator(codec))
		}

	}
}
