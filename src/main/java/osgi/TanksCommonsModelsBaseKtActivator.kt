/*
 * Registers a fixed set of id pairs with the model registry, plus two codec entries for each of
 * fourteen shared tanks commons types with the protocol, every time start is called. Both services
 * are read through ServiceDelegate properties, so start needs them to be resolvable when it runs.
 * Each codec is created once, and the same instance serves both its plain entry and its optional
 * entry, where it is wrapped in OptionalCodecDecorator. Nothing is returned or stored; the only
 * effect of start is these registrations.
 */
package osgi

import _codec.projects.tanks.multiplatform.commons.models.captcha.CodecCaptchaCC
import _codec.projects.tanks.multiplatform.commons.models.captcha.CodecCaptchaLocation
import _codec.projects.tanks.multiplatform.commons.models.challenge.time.CodecChallengesTimeCC
import _codec.projects.tanks.multiplatform.commons.models.coloring.CodecColoringCC
import _codec.projects.tanks.multiplatform.commons.models.externalauth.CodecExternalAuthParameters
import _codec.projects.tanks.multiplatform.commons.models.layout.CodecLayoutState
import _codec.projects.tanks.multiplatform.commons.models.runtime.CodecDataOwnerCC
import _codec.projects.tanks.multiplatform.commons.models.tips.item.CodecTipItemCC
import _codec.projects.tanks.multiplatform.commons.socialnetwork.CodecSocialNetworkEnum
import _codec.projects.tanks.multiplatform.commons.types.CodecItemCategoryEnum
import _codec.projects.tanks.multiplatform.commons.types.CodecItemGarageProperty
import _codec.projects.tanks.multiplatform.commons.types.CodecItemViewCategoryEnum
import _codec.projects.tanks.multiplatform.commons.types.CodecShopAbonementBonusTypeEnum
import _codec.projects.tanks.multiplatform.commons.types.CodecShopCategoryEnum

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.commons.models.captcha.CaptchaCC
import projects.tanks.multiplatform.commons.models.captcha.CaptchaLocation
import projects.tanks.multiplatform.commons.models.challenge.time.ChallengesTimeCC
import projects.tanks.multiplatform.commons.models.coloring.ColoringCC
import projects.tanks.multiplatform.commons.models.externalauth.ExternalAuthParameters
import projects.tanks.multiplatform.commons.models.layout.LayoutState
import projects.tanks.multiplatform.commons.models.runtime.DataOwnerCC
import projects.tanks.multiplatform.commons.models.tips.item.TipItemCC
import projects.tanks.multiplatform.commons.socialnetwork.SocialNetworkEnum
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopAbonementBonusTypeEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

/**
 * Open, so a subclass can extend it; it holds no state of its own beyond the two delegated service
 * properties.
 */
open class TanksCommonsModelsBaseKtActivator {
    /**
     * Looked up by ServiceDelegate under IProtocol::class; start reads it for all 28 registerCodec
     * calls.
     */
    val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)

    /**
     * Looked up by ServiceDelegate under ModelRegistry::class; start reads it for its twelve
     * register calls.
     */
    val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

    /**
     * Calling this again repeats every registration; how the registry and the protocol handle a
     * key they already hold is decided by them, not here.
     */
    fun start() {
        // Each argument is a 64-bit id that createInt64 builds from two Int parts, so changing
        // either number gives a different id.
        modelService.register(createInt64(2058573415, -746879275), createInt64(888592950, -646476035))
        // The same first id is passed with three different second ids here and in the next two
        // groups of three, so the twelve calls use only six distinct first ids.
        modelService.register(createInt64(490831193, 1530810385), createInt64(1163794707, 1156292692))
        modelService.register(createInt64(490831193, 1530810385), createInt64(176089096, -444205293))
        modelService.register(createInt64(490831193, 1530810385), createInt64(1404540170, -251744121))
        modelService.register(createInt64(1481647778, -291699533), createInt64(1809738995, 677658011))
        modelService.register(createInt64(1481647778, -291699533), createInt64(527428095, -1647091354))
        modelService.register(createInt64(1481647778, -291699533), createInt64(2122248367, -1459259159))
        modelService.register(createInt64(650947056, 1487530419), createInt64(14163504, 1184321813))
        modelService.register(createInt64(650947056, 1487530419), createInt64(2016074577, 529714967))
        modelService.register(createInt64(650947056, 1487530419), createInt64(969374437, -1423594874))
        modelService.register(createInt64(1594319086, -307533593), createInt64(1584343746, -1931074163))
        modelService.register(createInt64(1670604947, 523994521), createInt64(617627221, 751287008))
        // Kept in a local so that the plain entry and the optional entry below share one codec
        // instance instead of two.
        val captchaCodec = CodecCaptchaCC()
        // The entry keyed with false gets the bare codec; the entry keyed with true on the next
        // line gets the same codec wrapped in OptionalCodecDecorator, so each type here ends up
        // registered under two keys.
        protocol.registerCodec(TypeCodecInfo(CaptchaCC::class, false), captchaCodec)
        protocol.registerCodec(TypeCodecInfo(CaptchaCC::class, true), OptionalCodecDecorator(captchaCodec))
        val captchaLocationCodec = CodecCaptchaLocation()
        // CaptchaLocation is keyed with EnumCodecInfo rather than TypeCodecInfo, as are
        // LayoutState, ItemGarageProperty and every type whose name ends in Enum; moving a type
        // between the two key classes changes which key its codec is stored under.
        protocol.registerCodec(EnumCodecInfo(CaptchaLocation::class, false), captchaLocationCodec)
        protocol.registerCodec(EnumCodecInfo(CaptchaLocation::class, true), OptionalCodecDecorator(captchaLocationCodec))
        val challengesTimeCodec = CodecChallengesTimeCC()
        protocol.registerCodec(TypeCodecInfo(ChallengesTimeCC::class, false), challengesTimeCodec)
        protocol.registerCodec(TypeCodecInfo(ChallengesTimeCC::class, true), OptionalCodecDecorator(challengesTimeCodec))
        val coloringCodec = CodecColoringCC()
        protocol.registerCodec(TypeCodecInfo(ColoringCC::class, false), coloringCodec)
        protocol.registerCodec(TypeCodecInfo(ColoringCC::class, true), OptionalCodecDecorator(coloringCodec))
        // The local name is shorter than the type name, but it holds the codec for
        // ExternalAuthParameters and is used for both of that type's entries.
        val externalAuthCodec = CodecExternalAuthParameters()
        protocol.registerCodec(TypeCodecInfo(ExternalAuthParameters::class, false), externalAuthCodec)
        protocol.registerCodec(TypeCodecInfo(ExternalAuthParameters::class, true), OptionalCodecDecorator(externalAuthCodec))
        val layoutStateCodec = CodecLayoutState()
        protocol.registerCodec(EnumCodecInfo(LayoutState::class, false), layoutStateCodec)
        protocol.registerCodec(EnumCodecInfo(LayoutState::class, true), OptionalCodecDecorator(layoutStateCodec))
        // The same pattern applies to DataOwnerCC: one codec instance, keyed with false as given
        // and with true inside the decorator.
        val dataOwnerCodec = CodecDataOwnerCC()
        protocol.registerCodec(TypeCodecInfo(DataOwnerCC::class, false), dataOwnerCodec)
        protocol.registerCodec(TypeCodecInfo(DataOwnerCC::class, true), OptionalCodecDecorator(dataOwnerCodec))
        val tipItemCodec = CodecTipItemCC()
        protocol.registerCodec(TypeCodecInfo(TipItemCC::class, false), tipItemCodec)
        protocol.registerCodec(TypeCodecInfo(TipItemCC::class, true), OptionalCodecDecorator(tipItemCodec))
        // From here to the end, every type is registered with EnumCodecInfo, following the same
        // pattern of a plain entry and a decorated entry.
        val socialNetworkCodec = CodecSocialNetworkEnum()
        protocol.registerCodec(EnumCodecInfo(SocialNetworkEnum::class, false), socialNetworkCodec)
        protocol.registerCodec(EnumCodecInfo(SocialNetworkEnum::class, true), OptionalCodecDecorator(socialNetworkCodec))
        val itemCategoryCodec = CodecItemCategoryEnum()
        protocol.registerCodec(EnumCodecInfo(ItemCategoryEnum::class, false), itemCategoryCodec)
        protocol.registerCodec(EnumCodecInfo(ItemCategoryEnum::class, true), OptionalCodecDecorator(itemCategoryCodec))
        val itemGaragePropertyCodec = CodecItemGarageProperty()
        protocol.registerCodec(EnumCodecInfo(ItemGarageProperty::class, false), itemGaragePropertyCodec)
        protocol.registerCodec(EnumCodecInfo(ItemGarageProperty::class, true), OptionalCodecDecorator(itemGaragePropertyCodec))
        val itemViewCategoryCodec = CodecItemViewCategoryEnum()
        protocol.registerCodec(EnumCodecInfo(ItemViewCategoryEnum::class, false), itemViewCategoryCodec)
        protocol.registerCodec(EnumCodecInfo(ItemViewCategoryEnum::class, true), OptionalCodecDecorator(itemViewCategoryCodec))
        val shopAbonementBonusTypeCodec = CodecShopAbonementBonusTypeEnum()
        protocol.registerCodec(EnumCodecInfo(ShopAbonementBonusTypeEnum::class, false), shopAbonementBonusTypeCodec)
        protocol.registerCodec(EnumCodecInfo(ShopAbonementBonusTypeEnum::class, true), OptionalCodecDecorator(shopAbonementBonusTypeCodec))
        // This is the last of the fourteen pairs; a new shared type needs both its false entry and
        // its decorated true entry added in the same way, or only one of the two keys will resolve
        // to a codec.
        val shopCategoryCodec = CodecShopCategoryEnum()
        protocol.registerCodec(EnumCodecInfo(ShopCategoryEnum::class, false), shopCategoryCodec)
        protocol.registerCodec(EnumCodecInfo(ShopCategoryEnum::class, true), OptionalCodecDecorator(shopCategoryCodec))
    }
}
