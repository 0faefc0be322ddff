/*
 * Wires a group of tank-services data types into the client: a single start call registers
 * thirteen pairs of 64-bit identifiers with the model registry, then registers a protocol codec
 * for each of twenty-four types. Both services come from ServiceDelegate properties and are read
 * only inside start, so nothing is registered until start is called. Every codec is registered
 * twice, once as-is and once wrapped in OptionalCodecDecorator, under the same class with a false
 * or true flag. The four enum types are described with EnumCodecInfo, and all other types with
 * TypeCodecInfo.
 */
package osgi

import _codec.projects.tanks.multiplatform.tanksservices.model.clientrestarttime.CodecOnceADayActionCC
import _codec.projects.tanks.multiplatform.tanksservices.model.formatbattle.CodecEquipmentConstraintsCC
import _codec.projects.tanks.multiplatform.tanksservices.model.formatbattle.CodecEquipmentConstraintsModeInfo
import _codec.projects.tanks.multiplatform.tanksservices.model.listener.CodecUserNotifierCC
import _codec.projects.tanks.multiplatform.tanksservices.model.logging.CodecUserActionsLoggerCC
import _codec.projects.tanks.multiplatform.tanksservices.model.logging.battlelist.CodecBattleSelectAction
import _codec.projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.CodecGameScreen
import _codec.projects.tanks.multiplatform.tanksservices.model.logging.garage.CodecGarageAction
import _codec.projects.tanks.multiplatform.tanksservices.model.logging.payment.CodecPaymentAction
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.CodecAbstractNotifier
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.battle.CodecBattleNotifierData
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.online.CodecOnlineNotifierData
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.premium.CodecPremiumNotifierCC
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.rank.CodecRankNotifierData
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.referrals.CodecReferralNotifierData
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks.CodecSNUidNotifierData
import _codec.projects.tanks.multiplatform.tanksservices.model.notifier.uid.CodecUidNotifierData
import _codec.projects.tanks.multiplatform.tanksservices.model.proabonementnotifier.CodecProAbonementNotifierCC
import _codec.projects.tanks.multiplatform.tanksservices.model.rankloader.CodecRankInfo
import _codec.projects.tanks.multiplatform.tanksservices.model.rankloader.CodecRankLoaderCC
import _codec.projects.tanks.multiplatform.tanksservices.model.reconnect.CodecReconnectCC
import _codec.projects.tanks.multiplatform.tanksservices.model.reconnect.CodecServerName2NumberItem
import _codec.projects.tanks.multiplatform.tanksservices.model.uidcheck.CodecUidCheckCC
import _codec.projects.tanks.multiplatform.tanksservices.types.battle.CodecBattleInfoData

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.tanksservices.model.clientrestarttime.OnceADayActionCC
import projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsCC
import projects.tanks.multiplatform.tanksservices.model.formatbattle.EquipmentConstraintsModeInfo
import projects.tanks.multiplatform.tanksservices.model.listener.UserNotifierCC
import projects.tanks.multiplatform.tanksservices.model.logging.UserActionsLoggerCC
import projects.tanks.multiplatform.tanksservices.model.logging.battlelist.BattleSelectAction
import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.GameScreen
import projects.tanks.multiplatform.tanksservices.model.logging.garage.GarageAction
import projects.tanks.multiplatform.tanksservices.model.logging.payment.PaymentAction
import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier
import projects.tanks.multiplatform.tanksservices.model.notifier.battle.BattleNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.online.OnlineNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.premium.PremiumNotifierCC
import projects.tanks.multiplatform.tanksservices.model.notifier.rank.RankNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.referrals.ReferralNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.socialnetworks.SNUidNotifierData
import projects.tanks.multiplatform.tanksservices.model.notifier.uid.UidNotifierData
import projects.tanks.multiplatform.tanksservices.model.proabonementnotifier.ProAbonementNotifierCC
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankInfo
import projects.tanks.multiplatform.tanksservices.model.rankloader.RankLoaderCC
import projects.tanks.multiplatform.tanksservices.model.reconnect.ReconnectCC
import projects.tanks.multiplatform.tanksservices.model.reconnect.ServerName2NumberItem
import projects.tanks.multiplatform.tanksservices.model.uidcheck.UidCheckCC
import projects.tanks.multiplatform.tanksservices.types.battle.BattleInfoData

/**
 * Holds no state of its own beyond the two delegated service properties, and all the work happens
 * in start. Calling start a second time would repeat every model and codec registration against
 * the same two services.
 */
class TanksServicesModelsBaseKtActivator {

    /**
     * Protocol that receives every codec registration in start. The property is resolved through
     * ServiceDelegate rather than passed in, so start depends on ServiceDelegate being able to
     * supply it when start first reads it.
     */
    val protocol by ServiceDelegate<IProtocol>()
    /**
     * Registry that receives the thirteen identifier pairs at the top of start, also obtained
     * through ServiceDelegate.
     */
    val modelService by ServiceDelegate<ModelRegistry>()

    /**
     * Runs all model registrations first, then all codec registrations, strictly in sequence. Each
     * codec line stands alone, so adding a type means copying one line and changing the codec
     * class and the described class together, in both of its registrations.
     */
    fun start() {
        // Each call passes two values built by createInt64 from a pair of Int arguments. This
        // first value is repeated in the next two calls, so a single first identifier is
        // registered here with three different second identifiers.
        modelService.register(createInt64(904565121, -177943041), createInt64(1976915722, -215540987))
        modelService.register(createInt64(904565121, -177943041), createInt64(617960803, 1927590436))
        modelService.register(createInt64(904565121, -177943041), createInt64(534256502, -1360731802))
        // From here through the call before the next repeated pair, each call uses a first
        // identifier that appears nowhere else in start.
        modelService.register(createInt64(467887314, -1426971041), createInt64(1815033699, -407485089))
        modelService.register(createInt64(302389563, -1379937773), createInt64(1172025171, 225736801))
        modelService.register(createInt64(60229216, 350352129), createInt64(1290751540, -2034560678))
        modelService.register(createInt64(1904649067, -739596764), createInt64(474883635, -1307823504))
        modelService.register(createInt64(1741772027, -10049568), createInt64(1110422483, -372446840))
        modelService.register(createInt64(990863444, 376077627), createInt64(290132373, 74250398))
        modelService.register(createInt64(1634466802, -928935342), createInt64(1929134425, 15611068))
        // This call and the next use the same first identifier with different second identifiers.
        // Of the thirteen calls, only these two and the opening three share a first identifier;
        // the remaining eight each use one that appears only once.
        modelService.register(createInt64(1511581132, -1911657689), createInt64(1752522899, -540791768))
        modelService.register(createInt64(1511581132, -1911657689), createInt64(1594746948, -1573293870))
        // Last model registration. Since start runs sequentially, all thirteen registrations are
        // complete before the first codec line below runs.
        modelService.register(createInt64(1543089237, 611543143), createInt64(317069682, -1647554367))
        // Creates one codec and registers it under the false flag as-is, then under the true flag
        // wrapped in OptionalCodecDecorator. Both entries share the same codec instance, and only
        // the wrapped form is stored under the true flag. Every codec line that follows uses this
        // same two-entry pattern.
        CodecOnceADayActionCC().also { protocol.registerCodec(TypeCodecInfo(OnceADayActionCC::class, false), it); protocol.registerCodec(TypeCodecInfo(OnceADayActionCC::class, true), OptionalCodecDecorator(it)) }
        CodecEquipmentConstraintsCC().also { protocol.registerCodec(TypeCodecInfo(EquipmentConstraintsCC::class, false), it); protocol.registerCodec(TypeCodecInfo(EquipmentConstraintsCC::class, true), OptionalCodecDecorator(it)) }
        CodecEquipmentConstraintsModeInfo().also { protocol.registerCodec(TypeCodecInfo(EquipmentConstraintsModeInfo::class, false), it); protocol.registerCodec(TypeCodecInfo(EquipmentConstraintsModeInfo::class, true), OptionalCodecDecorator(it)) }
        CodecUserNotifierCC().also { protocol.registerCodec(TypeCodecInfo(UserNotifierCC::class, false), it); protocol.registerCodec(TypeCodecInfo(UserNotifierCC::class, true), OptionalCodecDecorator(it)) }
        CodecUserActionsLoggerCC().also { protocol.registerCodec(TypeCodecInfo(UserActionsLoggerCC::class, false), it); protocol.registerCodec(TypeCodecInfo(UserActionsLoggerCC::class, true), OptionalCodecDecorator(it)) }
        // These four enum types are described with EnumCodecInfo instead of TypeCodecInfo, but
        // otherwise follow the same two-entry pattern. Describing one of them with TypeCodecInfo
        // would register it under a different info class than the one these lines use.
        CodecBattleSelectAction().also { protocol.registerCodec(EnumCodecInfo(BattleSelectAction::class, false), it); protocol.registerCodec(EnumCodecInfo(BattleSelectAction::class, true), OptionalCodecDecorator(it)) }
        CodecGameScreen().also { protocol.registerCodec(EnumCodecInfo(GameScreen::class, false), it); protocol.registerCodec(EnumCodecInfo(GameScreen::class, true), OptionalCodecDecorator(it)) }
        CodecGarageAction().also { protocol.registerCodec(EnumCodecInfo(GarageAction::class, false), it); protocol.registerCodec(EnumCodecInfo(GarageAction::class, true), OptionalCodecDecorator(it)) }
        CodecPaymentAction().also { protocol.registerCodec(EnumCodecInfo(PaymentAction::class, false), it); protocol.registerCodec(EnumCodecInfo(PaymentAction::class, true), OptionalCodecDecorator(it)) }
        // AbstractNotifier is registered with its own codec, separate from the codecs for the
        // notifier data classes on the following lines.
        CodecAbstractNotifier().also { protocol.registerCodec(TypeCodecInfo(AbstractNotifier::class, false), it); protocol.registerCodec(TypeCodecInfo(AbstractNotifier::class, true), OptionalCodecDecorator(it)) }
        CodecBattleNotifierData().also { protocol.registerCodec(TypeCodecInfo(BattleNotifierData::class, false), it); protocol.registerCodec(TypeCodecInfo(BattleNotifierData::class, true), OptionalCodecDecorator(it)) }
        CodecOnlineNotifierData().also { protocol.registerCodec(TypeCodecInfo(OnlineNotifierData::class, false), it); protocol.registerCodec(TypeCodecInfo(OnlineNotifierData::class, true), OptionalCodecDecorator(it)) }
        // PremiumNotifierCC sits among the notifier data types but still gets its own codec
        // instance and its own pair of entries.
        CodecPremiumNotifierCC().also { protocol.registerCodec(TypeCodecInfo(PremiumNotifierCC::class, false), it); protocol.registerCodec(TypeCodecInfo(PremiumNotifierCC::class, true), OptionalCodecDecorator(it)) }
        CodecRankNotifierData().also { protocol.registerCodec(TypeCodecInfo(RankNotifierData::class, false), it); protocol.registerCodec(TypeCodecInfo(RankNotifierData::class, true), OptionalCodecDecorator(it)) }
        CodecReferralNotifierData().also { protocol.registerCodec(TypeCodecInfo(ReferralNotifierData::class, false), it); protocol.registerCodec(TypeCodecInfo(ReferralNotifierData::class, true), OptionalCodecDecorator(it)) }
        CodecSNUidNotifierData().also { protocol.registerCodec(TypeCodecInfo(SNUidNotifierData::class, false), it); protocol.registerCodec(TypeCodecInfo(SNUidNotifierData::class, true), OptionalCodecDecorator(it)) }
        CodecUidNotifierData().also { protocol.registerCodec(TypeCodecInfo(UidNotifierData::class, false), it); protocol.registerCodec(TypeCodecInfo(UidNotifierData::class, true), OptionalCodecDecorator(it)) }
        CodecProAbonementNotifierCC().also { protocol.registerCodec(TypeCodecInfo(ProAbonementNotifierCC::class, false), it); protocol.registerCodec(TypeCodecInfo(ProAbonementNotifierCC::class, true), OptionalCodecDecorator(it)) }
        // RankInfo and RankLoaderCC are registered one after the other, each with its own codec
        // instance and its own pair of entries.
        CodecRankInfo().also { protocol.registerCodec(TypeCodecInfo(RankInfo::class, false), it); protocol.registerCodec(TypeCodecInfo(RankInfo::class, true), OptionalCodecDecorator(it)) }
        CodecRankLoaderCC().also { protocol.registerCodec(TypeCodecInfo(RankLoaderCC::class, false), it); protocol.registerCodec(TypeCodecInfo(RankLoaderCC::class, true), OptionalCodecDecorator(it)) }
        // ReconnectCC and ServerName2NumberItem also get separate codecs, each registered plain
        // and optional.
        CodecReconnectCC().also { protocol.registerCodec(TypeCodecInfo(ReconnectCC::class, false), it); protocol.registerCodec(TypeCodecInfo(ReconnectCC::class, true), OptionalCodecDecorator(it)) }
        CodecServerName2NumberItem().also { protocol.registerCodec(TypeCodecInfo(ServerName2NumberItem::class, false), it); protocol.registerCodec(TypeCodecInfo(ServerName2NumberItem::class, true), OptionalCodecDecorator(it)) }
        CodecUidCheckCC().also { protocol.registerCodec(TypeCodecInfo(UidCheckCC::class, false), it); protocol.registerCodec(TypeCodecInfo(UidCheckCC::class, true), OptionalCodecDecorator(it)) }
        // Last of the twenty-four codec lines. Start registers no entry, under either flag, for
        // any type that is left out of this list.
        CodecBattleInfoData().also { protocol.registerCodec(TypeCodecInfo(BattleInfoData::class, false), it); protocol.registerCodec(TypeCodecInfo(BattleInfoData::class, true), OptionalCodecDecorator(it)) }
    }
}
