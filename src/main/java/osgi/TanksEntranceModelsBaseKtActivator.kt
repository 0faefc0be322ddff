/*
 * Sends two kinds of startup data to shared services when start() is called. Pairs of 64-bit ids
 * go to the ModelRegistry. Then each of 13 imported data types gets codec entries in the
 * IProtocol, keyed by a TypeCodecInfo or an EnumCodecInfo. start() runs straight through with no
 * branches, and every type gets a flag-false key for its bare codec and a flag-true key for an
 * OptionalCodecDecorator around that same instance. Both services are reached through
 * ServiceDelegate properties, and the class keeps no other state.
 */
package osgi

import _codec.projects.tanks.multiplatform.entrance.model.entrance.clienthalt.CodecServerHaltEntranceCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.emailconfirm.CodecConfirmEmailStatus
import _codec.projects.tanks.multiplatform.entrance.model.entrance.entrance.CodecEntranceModelCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.externalentrance.CodecExternalEntranceCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.externalentrance.CodecSocialNetworkEntranceParams
import _codec.projects.tanks.multiplatform.entrance.model.entrance.invite.CodecInviteEntranceCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.logging.CodecRegistrationUXFormAction
import _codec.projects.tanks.multiplatform.entrance.model.entrance.logging.CodecRegistrationUXScreen
import _codec.projects.tanks.multiplatform.entrance.model.entrance.partners.CodecCompositePartnerCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.registration.CodecRegistrationModelCC
import _codec.projects.tanks.multiplatform.entrance.model.entrance.telegram.CodecTelegramEntranceModelCC
import _codec.projects.tanks.multiplatform.entrance.model.users.antiaddiction.CodecChangeIdNumberResult
import _codec.projects.tanks.multiplatform.entrance.model.users.pushnotification.CodecNotificationClientPlatform

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.entrance.model.entrance.clienthalt.ServerHaltEntranceCC
import projects.tanks.multiplatform.entrance.model.entrance.emailconfirm.ConfirmEmailStatus
import projects.tanks.multiplatform.entrance.model.entrance.entrance.EntranceModelCC
import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.ExternalEntranceCC
import projects.tanks.multiplatform.entrance.model.entrance.externalentrance.SocialNetworkEntranceParams
import projects.tanks.multiplatform.entrance.model.entrance.invite.InviteEntranceCC
import projects.tanks.multiplatform.entrance.model.entrance.logging.RegistrationUXFormAction
import projects.tanks.multiplatform.entrance.model.entrance.logging.RegistrationUXScreen
import projects.tanks.multiplatform.entrance.model.entrance.partners.CompositePartnerCC
import projects.tanks.multiplatform.entrance.model.entrance.registration.RegistrationModelCC
import projects.tanks.multiplatform.entrance.model.entrance.telegram.TelegramEntranceModelCC
import projects.tanks.multiplatform.entrance.model.users.antiaddiction.ChangeIdNumberResult
import projects.tanks.multiplatform.entrance.model.users.pushnotification.NotificationClientPlatform

/**
 * Because the class is open it can be subclassed, but start() is not open, so a subclass inherits
 * this exact registration sequence and cannot override it.
 */
open class TanksEntranceModelsBaseKtActivator {

  /**
   * start() takes no input and returns nothing, and acts only through protocol and modelService.
   * Both are delegated properties whose delegates are created when the object is constructed, so
   * it does not matter that they are declared after this method in the source.
   */
  @Suppress("UNCHECKED_CAST")
  fun start() {
    // Each call hands the registry two ids, each built by createInt64 from two Int arguments.
    // Consecutive calls repeat the first id, which groups several second ids under it. The 47
    // calls below use 15 distinct first ids: the one here pairs with two second ids, and the one
    // on the next two-call boundary pairs with six.
    modelService.register(createInt64(928862932, -197944152), createInt64(418541502, 1347122970))
    modelService.register(createInt64(928862932, -197944152), createInt64(418674442, 275149928))
    modelService.register(createInt64(334342439, -2018007012), createInt64(1949708153, -764796546))
    modelService.register(createInt64(334342439, -2018007012), createInt64(1732735615, -984327503))
    modelService.register(createInt64(334342439, -2018007012), createInt64(1298373875, -653902182))
    modelService.register(createInt64(334342439, -2018007012), createInt64(786315527, 795427604))
    modelService.register(createInt64(334342439, -2018007012), createInt64(1017952359, -15692477))
    modelService.register(createInt64(334342439, -2018007012), createInt64(1000326761, -673076882))
    modelService.register(createInt64(674978907, -800007187), createInt64(1032699189, -304498487))
    // This id and the next share their first createInt64 argument and differ only in the second,
    // so they are two separate registrations. A typo in either argument still compiles and
    // silently registers a different id.
    modelService.register(createInt64(674978907, -800007187), createInt64(718682178, -910726889))
    modelService.register(createInt64(674978907, -800007187), createInt64(718682178, -910611062))
    modelService.register(createInt64(674978907, -800007187), createInt64(151182286, -1562975769))
    modelService.register(createInt64(674978907, -800007187), createInt64(83485577, 828374700))
    modelService.register(createInt64(284901932, -278416008), createInt64(1693893879, -709904107))
    modelService.register(createInt64(108568170, 1674173608), createInt64(440559406, 964760605))
    modelService.register(createInt64(108568170, 1674173608), createInt64(1703558387, -1533773165))
    modelService.register(createInt64(108568170, 1674173608), createInt64(1270702467, -1082907539))
    modelService.register(createInt64(108568170, 1674173608), createInt64(914150414, -1180956683))
    modelService.register(createInt64(2122883443, 1406559758), createInt64(726287787, 1758911497))
    modelService.register(createInt64(2122883443, 1406559758), createInt64(1017441927, 966581788))
    modelService.register(createInt64(2122883443, 1406559758), createInt64(1810857751, -34129889))
    modelService.register(createInt64(1719449474, -786961358), createInt64(1434450286, 802939585))
    modelService.register(createInt64(1662174151, -1895153624), createInt64(2026019693, 504774578))
    modelService.register(createInt64(1662174151, -1895153624), createInt64(1347129984, 911924633))
    modelService.register(createInt64(1662174151, -1895153624), createInt64(1836812020, 986666173))
    modelService.register(createInt64(1662174151, -1895153624), createInt64(55211289, -1109675316))
    modelService.register(createInt64(1377053011, 190397042), createInt64(5859656, -1143601287))
    modelService.register(createInt64(119483168, -902850894), createInt64(1311759417, -1469962579))
    modelService.register(createInt64(119483168, -902850894), createInt64(1900698747, 429778913))
    modelService.register(createInt64(119483168, -902850894), createInt64(1922813084, 1169013396))
    modelService.register(createInt64(119483168, -902850894), createInt64(1248008117, 296674690))
    modelService.register(createInt64(119483168, -902850894), createInt64(547591075, 572045158))
    modelService.register(createInt64(119483168, -902850894), createInt64(826220945, -1410348991))
    modelService.register(createInt64(2144135680, -1866277160), createInt64(974405304, -587001778))
    modelService.register(createInt64(2144135680, -1866277160), createInt64(2039498789, 445465022))
    modelService.register(createInt64(2144135680, -1866277160), createInt64(242182652, 2008805615))
    modelService.register(createInt64(2144135680, -1866277160), createInt64(2123154680, -824044686))
    modelService.register(createInt64(2144135680, -1866277160), createInt64(802687056, 1066036723))
    modelService.register(createInt64(1401901648, 1562179062), createInt64(1756438771, 337037653))
    modelService.register(createInt64(576129845, 453074872), createInt64(1757127483, 1517315861))
    modelService.register(createInt64(576129845, 453074872), createInt64(290381668, -2011787495))
    modelService.register(createInt64(576129845, 453074872), createInt64(290381668, -2011671668))
    modelService.register(createInt64(576129845, 453074872), createInt64(1011786258, -588410501))
    modelService.register(createInt64(576129845, 453074872), createInt64(177292069, 531145411))
    modelService.register(createInt64(576129845, 453074872), createInt64(663922876, -71252787))
    modelService.register(createInt64(946668342, 813083086), createInt64(1338714818, 1184888981))
    modelService.register(createInt64(1856211401, 2131898451), createInt64(1935743445, 1171486952))
    // Each codec is registered for its type and, wrapped in an optional decorator, for the nullable form
    var baseCodec : ICodec

    // baseCodec is reassigned for every type, so each nullable registration has to come right
    // after its plain one to wrap the same instance. Moved below the next assignment, it would
    // wrap another type's codec and still compile, because ICodec has no type argument.
    baseCodec = CodecServerHaltEntranceCC()
    // With flag false, ServerHaltEntranceCC maps to the bare codec just created. The next call
    // maps the same class with flag true to a decorator around that same object, so both keys
    // share one underlying codec instance.
    protocol.registerCodec(TypeCodecInfo(ServerHaltEntranceCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(ServerHaltEntranceCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecConfirmEmailStatus()
    // Enum types go through EnumCodecInfo instead of TypeCodecInfo. Their nullable entry differs
    // only by the true flag.
    protocol.registerCodec(EnumCodecInfo(ConfirmEmailStatus::class, false), baseCodec)
    // Traced for this enum: EnumCodecInfo(ConfirmEmailStatus::class, false) resolves to the new
    // CodecConfirmEmailStatus instance, and EnumCodecInfo(ConfirmEmailStatus::class, true)
    // resolves to an OptionalCodecDecorator that holds that same instance.
    protocol.registerCodec(EnumCodecInfo(ConfirmEmailStatus::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecEntranceModelCC()
    protocol.registerCodec(TypeCodecInfo(EntranceModelCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(EntranceModelCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecExternalEntranceCC()
    protocol.registerCodec(TypeCodecInfo(ExternalEntranceCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(ExternalEntranceCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    // This type is registered through TypeCodecInfo, like the CC types around it. Choosing
    // TypeCodecInfo or EnumCodecInfo decides which kind of key the protocol stores the codec
    // under, so a lookup has to use the matching kind.
    baseCodec = CodecSocialNetworkEntranceParams()
    protocol.registerCodec(TypeCodecInfo(SocialNetworkEntranceParams::class, false),
      baseCodec)
    protocol.registerCodec(TypeCodecInfo(SocialNetworkEntranceParams::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecInviteEntranceCC()
    protocol.registerCodec(TypeCodecInfo(InviteEntranceCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(InviteEntranceCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    // RegistrationUXFormAction and RegistrationUXScreen, from the same package, are both keyed by
    // EnumCodecInfo. Registering either one through TypeCodecInfo would put it under a different
    // kind of key than the enum entries.
    baseCodec = CodecRegistrationUXFormAction()
    protocol.registerCodec(EnumCodecInfo(RegistrationUXFormAction::class, false), baseCodec)
    protocol.registerCodec(EnumCodecInfo(RegistrationUXFormAction::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecRegistrationUXScreen()
    protocol.registerCodec(EnumCodecInfo(RegistrationUXScreen::class, false), baseCodec)
    protocol.registerCodec(EnumCodecInfo(RegistrationUXScreen::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecCompositePartnerCC()
    protocol.registerCodec(TypeCodecInfo(CompositePartnerCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(CompositePartnerCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    // RegistrationModelCC returns to TypeCodecInfo after the two enum registrations. Which key
    // kind a type uses depends on the type, not on where it sits in this sequence.
    baseCodec = CodecRegistrationModelCC()
    protocol.registerCodec(TypeCodecInfo(RegistrationModelCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(RegistrationModelCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    baseCodec = CodecTelegramEntranceModelCC()
    protocol.registerCodec(TypeCodecInfo(TelegramEntranceModelCC::class, false), baseCodec)
    protocol.registerCodec(TypeCodecInfo(TelegramEntranceModelCC::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    // With this enum and the next, the method covers 13 types: 8 under TypeCodecInfo and 5 under
    // EnumCodecInfo. That makes 26 registerCodec calls, two for each type.
    baseCodec = CodecChangeIdNumberResult()
    protocol.registerCodec(EnumCodecInfo(ChangeIdNumberResult::class, false), baseCodec)
    protocol.registerCodec(EnumCodecInfo(ChangeIdNumberResult::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
    // The constructor call is split over two lines only for length. The pairing is unchanged: a
    // flag-false key for the bare codec, then a flag-true key for the decorator.
    baseCodec = CodecNotificationClientPlatform()
    protocol.registerCodec(EnumCodecInfo(NotificationClientPlatform::class, false),
      baseCodec)
    // This is the last registration. After it returns, every type above has both its flag-false
    // and its flag-true key set in the protocol.
    protocol.registerCodec(EnumCodecInfo(NotificationClientPlatform::class, true),
      OptionalCodecDecorator(baseCodec as ICodec))
  }

  /**
   * Found through ServiceDelegate by the IProtocol class, with null passed as the second argument.
   * Every registerCodec call in start() goes to this service.
   */
  val protocol : IProtocol by ServiceDelegate(IProtocol::class, null)

  /**
   * Receives every register pair from start(). Like protocol, it is found through ServiceDelegate
   * by its class, with null as the second argument.
   */
  val modelService : ModelRegistry by ServiceDelegate(ModelRegistry::class, null)
}
