/*
 * Registers the garage, item and skin types of the client's object protocol with two shared
 * services when start() runs. First it records 26 pairings in the model registry, each made of two
 * Int64 ids that createInt64 builds from a pair of Int values. Then it creates 49 codec instances
 * and registers each one with the protocol under two lookup keys. The key is a TypeCodecInfo for
 * most classes and an EnumCodecInfo for three enums, and its Boolean flag separates the plain
 * entry from the one served through OptionalCodecDecorator. Both services are read through
 * property delegates inside start(), the only method, which keeps no state of its own between
 * calls.
 */
package osgi

import _codec.projects.tanks.multiplatform.garage.models.garage.CodecGarageModelCC
import _codec.projects.tanks.multiplatform.garage.models.garage.passtoshop.CodecPassToShopCC
import _codec.projects.tanks.multiplatform.garage.models.garage.temperature.CodecTemperatureCC
import _codec.projects.tanks.multiplatform.garage.models.garagepreview.CodecGaragePreviewModelCC
import _codec.projects.tanks.multiplatform.garage.models.item.buyable.CodecBuyableCC
import _codec.projects.tanks.multiplatform.garage.models.item.category.CodecItemCategoryCC
import _codec.projects.tanks.multiplatform.garage.models.item.container.CodecContainerGivenItem
import _codec.projects.tanks.multiplatform.garage.models.item.container.CodecContainerItemCategory
import _codec.projects.tanks.multiplatform.garage.models.item.container.resources.CodecContainerResourceCC
import _codec.projects.tanks.multiplatform.garage.models.item.countable.CodecCountableItemCC
import _codec.projects.tanks.multiplatform.garage.models.item.delaymount.CodecDelayMountCategoryCC
import _codec.projects.tanks.multiplatform.garage.models.item.device.CodecItemDevicesCC
import _codec.projects.tanks.multiplatform.garage.models.item.discount.CodecDiscountCC
import _codec.projects.tanks.multiplatform.garage.models.item.drone.CodecHasBatteriesNotifyCC
import _codec.projects.tanks.multiplatform.garage.models.item.droppablegold.CodecDroppableGoldItemCC
import _codec.projects.tanks.multiplatform.garage.models.item.grouped.CodecGroupedCC
import _codec.projects.tanks.multiplatform.garage.models.item.item.CodecItemModelCC
import _codec.projects.tanks.multiplatform.garage.models.item.item3d.CodecItem3DCC
import _codec.projects.tanks.multiplatform.garage.models.item.itemforpartners.CodecItemEnabledForPartnerCC
import _codec.projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.CodecDiscountData
import _codec.projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.CodecItemPersonalDiscountCC
import _codec.projects.tanks.multiplatform.garage.models.item.kit.CodecGarageKitCC
import _codec.projects.tanks.multiplatform.garage.models.item.kit.CodecKitItem
import _codec.projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox.CodecMobileLootBoxDeliveryCC
import _codec.projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox.CodecMobileLoot
import _codec.projects.tanks.multiplatform.garage.models.item.modification.CodecModificationCC
import _codec.projects.tanks.multiplatform.garage.models.item.object3ds.CodecObject3DSCC
import _codec.projects.tanks.multiplatform.garage.models.item.premium.CodecPremiumItemCC
import _codec.projects.tanks.multiplatform.garage.models.item.present.CodecPresentItemCC
import _codec.projects.tanks.multiplatform.garage.models.item.properties.CodecItemGaragePropertyData
import _codec.projects.tanks.multiplatform.garage.models.item.properties.CodecItemPropertiesCC
import _codec.projects.tanks.multiplatform.garage.models.item.properties.CodecItemProperty
import _codec.projects.tanks.multiplatform.garage.models.item.relativeproperties.CodecRelativeProperties
import _codec.projects.tanks.multiplatform.garage.models.item.relativeproperties.CodecRelativePropertiesCC
import _codec.projects.tanks.multiplatform.garage.models.item.relativeproperties.CodecRelativeProperty
import _codec.projects.tanks.multiplatform.garage.models.item.resistance.CodecMountedResistancesCC
import _codec.projects.tanks.multiplatform.garage.models.item.temporary.CodecTemporaryItemCC
import _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.CodecUpgradeParamsCC
import _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.types.CodecGaragePropertyParams
import _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.types.CodecPropertyData
import _codec.projects.tanks.multiplatform.garage.models.item.upgradeable.types.CodecUpgradeParamsData
import _codec.projects.tanks.multiplatform.garage.models.item.videoads.CodecVideoAdsItemUpgradeCC
import _codec.projects.tanks.multiplatform.garage.models.item.view.CodecItemViewCategoryCC
import _codec.projects.tanks.multiplatform.garage.models.shopabonement.CodecShopAbonementCC
import _codec.projects.tanks.multiplatform.garage.models.user.present.CodecPresentItem
import _codec.projects.tanks.multiplatform.garage.models.user.present.CodecPresentsCC
import _codec.projects.tanks.multiplatform.garage.skins.CodecAvailableSkinsCC
import _codec.projects.tanks.multiplatform.garage.skins.CodecMountedSkinCC
import _codec.projects.tanks.multiplatform.garage.skins.shot.CodecAvailableShotSkinsCC

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.garage.models.garage.GarageModelCC
import projects.tanks.multiplatform.garage.models.garage.passtoshop.PassToShopCC
import projects.tanks.multiplatform.garage.models.garage.temperature.TemperatureCC
import projects.tanks.multiplatform.garage.models.garagepreview.GaragePreviewModelCC
import projects.tanks.multiplatform.garage.models.item.buyable.BuyableCC
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC
import projects.tanks.multiplatform.garage.models.item.container.ContainerGivenItem
import projects.tanks.multiplatform.garage.models.item.container.ContainerItemCategory
import projects.tanks.multiplatform.garage.models.item.container.resources.ContainerResourceCC
import projects.tanks.multiplatform.garage.models.item.countable.CountableItemCC
import projects.tanks.multiplatform.garage.models.item.delaymount.DelayMountCategoryCC
import projects.tanks.multiplatform.garage.models.item.device.ItemDevicesCC
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.drone.HasBatteriesNotifyCC
import projects.tanks.multiplatform.garage.models.item.droppablegold.DroppableGoldItemCC
import projects.tanks.multiplatform.garage.models.item.grouped.GroupedCC
import projects.tanks.multiplatform.garage.models.item.item.ItemModelCC
import projects.tanks.multiplatform.garage.models.item.item3d.Item3DCC
import projects.tanks.multiplatform.garage.models.item.itemforpartners.ItemEnabledForPartnerCC
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.DiscountData
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountCC
import projects.tanks.multiplatform.garage.models.item.kit.GarageKitCC
import projects.tanks.multiplatform.garage.models.item.kit.KitItem
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.deliverylootbox.MobileLootBoxDeliveryCC
import projects.tanks.multiplatform.garage.models.item.mobilelootbox.lootbox.MobileLoot
import projects.tanks.multiplatform.garage.models.item.modification.ModificationCC
import projects.tanks.multiplatform.garage.models.item.object3ds.Object3DSCC
import projects.tanks.multiplatform.garage.models.item.premium.PremiumItemCC
import projects.tanks.multiplatform.garage.models.item.present.PresentItemCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemGaragePropertyData
import projects.tanks.multiplatform.garage.models.item.properties.ItemPropertiesCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativePropertiesCC
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperty
import projects.tanks.multiplatform.garage.models.item.resistance.MountedResistancesCC
import projects.tanks.multiplatform.garage.models.item.temporary.TemporaryItemCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.UpgradeParamsCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.GaragePropertyParams
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.PropertyData
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData
import projects.tanks.multiplatform.garage.models.item.videoads.VideoAdsItemUpgradeCC
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryCC
import projects.tanks.multiplatform.garage.models.shopabonement.ShopAbonementCC
import projects.tanks.multiplatform.garage.models.user.present.PresentItem
import projects.tanks.multiplatform.garage.models.user.present.PresentsCC
import projects.tanks.multiplatform.garage.skins.AvailableSkinsCC
import projects.tanks.multiplatform.garage.skins.MountedSkinCC
import projects.tanks.multiplatform.garage.skins.shot.AvailableShotSkinsCC

/**
 * Has no constructor parameters and no mutable fields; all of its work happens in start(), and
 * everything it produces ends up inside the two services rather than in this object.
 */
class TanksGarageModelsBaseKtActivator {
	/**
	 * As a Kotlin delegated property, every read goes through ServiceDelegate, and ServiceDelegate
	 * alone decides where the IProtocol instance comes from. start() reads it once per
	 * registerCodec call, which is 98 times for the 49 codecs.
	 */
	val protocol: IProtocol by ServiceDelegate()
	/**
	 * Uses the same delegate pattern as protocol. start() reads it once for each of the 26
	 * register calls at the top of the method, and every one of those reads happens before the
	 * protocol is first touched.
	 */
	val modelService: ModelRegistry by ServiceDelegate()

	/**
	 * Runs every registration in one straight pass with no branches, loops or checks, so every
	 * call registers the same 26 model pairs and 98 codec entries. A second call repeats all of
	 * them, and the effect of that depends on ModelRegistry and IProtocol. Model pairs come before
	 * any codec, and within the codec part each plain key is registered just before its optional
	 * key.
	 */
	fun start() {
		// Each call passes two ids, both built by createInt64 from two Int values. This call and
		// the ten after it share one first id, so eleven different second ids are registered
		// against that single first id.
		modelService.register(createInt64(1718746868, -1910730614), createInt64(930502521, -307520123))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(1219192892, 689165557))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(859726007, 514386313))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(933245382, 1068161023))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(1177280707, -1253059324))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(1672979457, 540290587))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(450776038, 1263898393))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(939753622, 116528378))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(952716796, 14349239))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(2006024142, -2135822943))
		modelService.register(createInt64(1718746868, -1910730614), createInt64(1589955723, 815412220))
		// From here the first id changes more often. This call and the next three each use a first
		// id that appears nowhere else in the method.
		modelService.register(createInt64(888433053, 2115284408), createInt64(759000870, -1549014702))
		modelService.register(createInt64(293210276, -627719811), createInt64(2126423224, -768730341))
		modelService.register(createInt64(868501559, 1837500388), createInt64(1619306003, 844016486))
		modelService.register(createInt64(104346758, -1948098183), createInt64(1773038483, 1761949850))
		// This call and the next share a first id, which gives two second ids under it.
		modelService.register(createInt64(1980083488, 639502934), createInt64(910382979, 820768829))
		modelService.register(createInt64(1980083488, 639502934), createInt64(447542744, 65837337))
		// Another pair of consecutive calls sharing one first id.
		modelService.register(createInt64(895763411, -290717027), createInt64(414752496, -1868458890))
		modelService.register(createInt64(895763411, -290717027), createInt64(1978161324, 62150420))
		// This first id is used by this call alone.
		modelService.register(createInt64(563557196, -1799629517), createInt64(1519071544, -862454895))
		// Three consecutive calls share this first id, the largest group after the eleven at the
		// top.
		modelService.register(createInt64(793986940, 265050196), createInt64(812687689, 208178107))
		modelService.register(createInt64(793986940, 265050196), createInt64(857495400, 624501804))
		modelService.register(createInt64(793986940, 265050196), createInt64(1398628694, -1349788069))
		// This first id is used only once. The last two calls of this section then share another
		// first id, and after them the codec registrations begin.
		modelService.register(createInt64(1632109435, -443674078), createInt64(1354999069, -1103449185))
		modelService.register(createInt64(841189855, -1268110049), createInt64(1282635693, 192675762))
		modelService.register(createInt64(841189855, -1268110049), createInt64(2064863564, 657165826))

		// Each codec is registered for its type and, wrapped in an optional decorator, for the nullable form.
		val codec = CodecGarageModelCC()
		protocol.registerCodec(TypeCodecInfo(GarageModelCC::class, false), codec)
		// The decorator wraps the same codec instance instead of a new one, so both keys share a
		// single CodecGarageModelCC.
		protocol.registerCodec(TypeCodecInfo(GarageModelCC::class, true), OptionalCodecDecorator(codec))

		// Every block from here down repeats the pattern set above. Each of codec1 through codec48
		// is a local that exists only to hand one instance to both registerCodec calls of its
		// block. The blocks follow the same order as the codec imports, so comparing the two lists
		// shows a missing or extra block.
		val codec1 = CodecPassToShopCC()
		protocol.registerCodec(TypeCodecInfo(PassToShopCC::class, false), codec1)
		protocol.registerCodec(TypeCodecInfo(PassToShopCC::class, true), OptionalCodecDecorator(codec1))

		// Worked case: a lookup keyed by TypeCodecInfo(TemperatureCC::class, false) matches codec2
		// itself. A lookup keyed by TypeCodecInfo(TemperatureCC::class, true) matches the
		// OptionalCodecDecorator built around codec2.
		val codec2 = CodecTemperatureCC()
		protocol.registerCodec(TypeCodecInfo(TemperatureCC::class, false), codec2)
		protocol.registerCodec(TypeCodecInfo(TemperatureCC::class, true), OptionalCodecDecorator(codec2))

		val codec3 = CodecGaragePreviewModelCC()
		protocol.registerCodec(TypeCodecInfo(GaragePreviewModelCC::class, false), codec3)
		protocol.registerCodec(TypeCodecInfo(GaragePreviewModelCC::class, true), OptionalCodecDecorator(codec3))

		val codec4 = CodecBuyableCC()
		protocol.registerCodec(TypeCodecInfo(BuyableCC::class, false), codec4)
		protocol.registerCodec(TypeCodecInfo(BuyableCC::class, true), OptionalCodecDecorator(codec4))

		val codec5 = CodecItemCategoryCC()
		protocol.registerCodec(TypeCodecInfo(ItemCategoryCC::class, false), codec5)
		protocol.registerCodec(TypeCodecInfo(ItemCategoryCC::class, true), OptionalCodecDecorator(codec5))

		// ContainerGivenItem is keyed with TypeCodecInfo, while ContainerItemCategory from the
		// same container package, registered next, is keyed as an enum. The key kind is chosen per
		// class, not per package.
		val codec6 = CodecContainerGivenItem()
		protocol.registerCodec(TypeCodecInfo(ContainerGivenItem::class, false), codec6)
		protocol.registerCodec(TypeCodecInfo(ContainerGivenItem::class, true), OptionalCodecDecorator(codec6))

		// This is the first of the three enum registrations in the file, alongside ItemProperty
		// and RelativeProperties. EnumCodecInfo takes the same class-and-flag arguments as
		// TypeCodecInfo, so the enum still gets a plain entry and an optional entry like every
		// other type.
		val codec7 = CodecContainerItemCategory()
		// The false flag marks the plain enum entry, which maps directly to codec7.
		protocol.registerCodec(EnumCodecInfo(ContainerItemCategory::class, false), codec7)
		// The true flag marks the optional entry, which reaches codec7 only through the decorator.
		protocol.registerCodec(EnumCodecInfo(ContainerItemCategory::class, true), OptionalCodecDecorator(codec7))

		val codec8 = CodecContainerResourceCC()
		protocol.registerCodec(TypeCodecInfo(ContainerResourceCC::class, false), codec8)
		protocol.registerCodec(TypeCodecInfo(ContainerResourceCC::class, true), OptionalCodecDecorator(codec8))

		// The blocks from CountableItemCC through ItemEnabledForPartnerCC all use TypeCodecInfo.
		// Each pairs a model type with the codec class of the matching name from the mirrored
		// codec package.
		val codec9 = CodecCountableItemCC()
		protocol.registerCodec(TypeCodecInfo(CountableItemCC::class, false), codec9)
		protocol.registerCodec(TypeCodecInfo(CountableItemCC::class, true), OptionalCodecDecorator(codec9))

		val codec10 = CodecDelayMountCategoryCC()
		protocol.registerCodec(TypeCodecInfo(DelayMountCategoryCC::class, false), codec10)
		protocol.registerCodec(TypeCodecInfo(DelayMountCategoryCC::class, true), OptionalCodecDecorator(codec10))

		val codec11 = CodecItemDevicesCC()
		protocol.registerCodec(TypeCodecInfo(ItemDevicesCC::class, false), codec11)
		protocol.registerCodec(TypeCodecInfo(ItemDevicesCC::class, true), OptionalCodecDecorator(codec11))

		val codec12 = CodecDiscountCC()
		protocol.registerCodec(TypeCodecInfo(DiscountCC::class, false), codec12)
		protocol.registerCodec(TypeCodecInfo(DiscountCC::class, true), OptionalCodecDecorator(codec12))

		val codec13 = CodecHasBatteriesNotifyCC()
		protocol.registerCodec(TypeCodecInfo(HasBatteriesNotifyCC::class, false), codec13)
		protocol.registerCodec(TypeCodecInfo(HasBatteriesNotifyCC::class, true), OptionalCodecDecorator(codec13))

		val codec14 = CodecDroppableGoldItemCC()
		protocol.registerCodec(TypeCodecInfo(DroppableGoldItemCC::class, false), codec14)
		protocol.registerCodec(TypeCodecInfo(DroppableGoldItemCC::class, true), OptionalCodecDecorator(codec14))

		val codec15 = CodecGroupedCC()
		protocol.registerCodec(TypeCodecInfo(GroupedCC::class, false), codec15)
		protocol.registerCodec(TypeCodecInfo(GroupedCC::class, true), OptionalCodecDecorator(codec15))

		val codec16 = CodecItemModelCC()
		protocol.registerCodec(TypeCodecInfo(ItemModelCC::class, false), codec16)
		protocol.registerCodec(TypeCodecInfo(ItemModelCC::class, true), OptionalCodecDecorator(codec16))

		val codec17 = CodecItem3DCC()
		protocol.registerCodec(TypeCodecInfo(Item3DCC::class, false), codec17)
		protocol.registerCodec(TypeCodecInfo(Item3DCC::class, true), OptionalCodecDecorator(codec17))

		val codec18 = CodecItemEnabledForPartnerCC()
		protocol.registerCodec(TypeCodecInfo(ItemEnabledForPartnerCC::class, false), codec18)
		protocol.registerCodec(TypeCodecInfo(ItemEnabledForPartnerCC::class, true), OptionalCodecDecorator(codec18))

		// DiscountData has no CC suffix, yet it is registered exactly like the CC types, with a
		// plain key and an optional key. The same holds below for KitItem, MobileLoot, PresentItem
		// and the property and upgrade data classes.
		val codec19 = CodecDiscountData()
		protocol.registerCodec(TypeCodecInfo(DiscountData::class, false), codec19)
		protocol.registerCodec(TypeCodecInfo(DiscountData::class, true), OptionalCodecDecorator(codec19))

		// ItemPersonalDiscountCC is registered right after DiscountData from the same package.
		// Each of the two gets its own codec instance; neither registration is derived from the
		// other.
		val codec20 = CodecItemPersonalDiscountCC()
		protocol.registerCodec(TypeCodecInfo(ItemPersonalDiscountCC::class, false), codec20)
		protocol.registerCodec(TypeCodecInfo(ItemPersonalDiscountCC::class, true), OptionalCodecDecorator(codec20))

		val codec21 = CodecGarageKitCC()
		protocol.registerCodec(TypeCodecInfo(GarageKitCC::class, false), codec21)
		protocol.registerCodec(TypeCodecInfo(GarageKitCC::class, true), OptionalCodecDecorator(codec21))

		// KitItem follows GarageKitCC from the kit package. Like every other type here, it needs
		// its own block to get any entry at all.
		val codec22 = CodecKitItem()
		protocol.registerCodec(TypeCodecInfo(KitItem::class, false), codec22)
		protocol.registerCodec(TypeCodecInfo(KitItem::class, true), OptionalCodecDecorator(codec22))

		val codec23 = CodecMobileLootBoxDeliveryCC()
		protocol.registerCodec(TypeCodecInfo(MobileLootBoxDeliveryCC::class, false), codec23)
		protocol.registerCodec(TypeCodecInfo(MobileLootBoxDeliveryCC::class, true), OptionalCodecDecorator(codec23))

		// MobileLoot comes from the lootbox package, while MobileLootBoxDeliveryCC above comes
		// from the deliverylootbox package. They are separate types with separate codecs.
		val codec24 = CodecMobileLoot()
		protocol.registerCodec(TypeCodecInfo(MobileLoot::class, false), codec24)
		protocol.registerCodec(TypeCodecInfo(MobileLoot::class, true), OptionalCodecDecorator(codec24))

		val codec25 = CodecModificationCC()
		protocol.registerCodec(TypeCodecInfo(ModificationCC::class, false), codec25)
		protocol.registerCodec(TypeCodecInfo(ModificationCC::class, true), OptionalCodecDecorator(codec25))

		val codec26 = CodecObject3DSCC()
		protocol.registerCodec(TypeCodecInfo(Object3DSCC::class, false), codec26)
		protocol.registerCodec(TypeCodecInfo(Object3DSCC::class, true), OptionalCodecDecorator(codec26))

		val codec27 = CodecPremiumItemCC()
		protocol.registerCodec(TypeCodecInfo(PremiumItemCC::class, false), codec27)
		protocol.registerCodec(TypeCodecInfo(PremiumItemCC::class, true), OptionalCodecDecorator(codec27))

		val codec28 = CodecPresentItemCC()
		protocol.registerCodec(TypeCodecInfo(PresentItemCC::class, false), codec28)
		protocol.registerCodec(TypeCodecInfo(PresentItemCC::class, true), OptionalCodecDecorator(codec28))

		// The first of three registrations from the properties package. Two of them are keyed with
		// TypeCodecInfo and one with EnumCodecInfo.
		val codec29 = CodecItemGaragePropertyData()
		protocol.registerCodec(TypeCodecInfo(ItemGaragePropertyData::class, false), codec29)
		protocol.registerCodec(TypeCodecInfo(ItemGaragePropertyData::class, true), OptionalCodecDecorator(codec29))

		val codec30 = CodecItemPropertiesCC()
		protocol.registerCodec(TypeCodecInfo(ItemPropertiesCC::class, false), codec30)
		protocol.registerCodec(TypeCodecInfo(ItemPropertiesCC::class, true), OptionalCodecDecorator(codec30))

		// ItemProperty is keyed as an enum, while ItemGaragePropertyData and ItemPropertiesCC,
		// from the same package, use TypeCodecInfo.
		val codec31 = CodecItemProperty()
		protocol.registerCodec(EnumCodecInfo(ItemProperty::class, false), codec31)
		protocol.registerCodec(EnumCodecInfo(ItemProperty::class, true), OptionalCodecDecorator(codec31))

		// RelativeProperties is keyed with EnumCodecInfo, whereas RelativeProperty, two blocks
		// further on, uses TypeCodecInfo. The two similar names from one package therefore land
		// under different key kinds.
		val codec32 = CodecRelativeProperties()
		protocol.registerCodec(EnumCodecInfo(RelativeProperties::class, false), codec32)
		protocol.registerCodec(EnumCodecInfo(RelativeProperties::class, true), OptionalCodecDecorator(codec32))

		val codec33 = CodecRelativePropertiesCC()
		protocol.registerCodec(TypeCodecInfo(RelativePropertiesCC::class, false), codec33)
		protocol.registerCodec(TypeCodecInfo(RelativePropertiesCC::class, true), OptionalCodecDecorator(codec33))

		// RelativeProperty gets type keys, not enum keys, which sets it apart from
		// RelativeProperties above.
		val codec34 = CodecRelativeProperty()
		protocol.registerCodec(TypeCodecInfo(RelativeProperty::class, false), codec34)
		protocol.registerCodec(TypeCodecInfo(RelativeProperty::class, true), OptionalCodecDecorator(codec34))

		val codec35 = CodecMountedResistancesCC()
		protocol.registerCodec(TypeCodecInfo(MountedResistancesCC::class, false), codec35)
		protocol.registerCodec(TypeCodecInfo(MountedResistancesCC::class, true), OptionalCodecDecorator(codec35))

		val codec36 = CodecTemporaryItemCC()
		protocol.registerCodec(TypeCodecInfo(TemporaryItemCC::class, false), codec36)
		protocol.registerCodec(TypeCodecInfo(TemporaryItemCC::class, true), OptionalCodecDecorator(codec36))

		// UpgradeParamsCC and the three types from its types subpackage that follow are each
		// registered by a block of their own. Nothing in start() derives one registration from
		// another.
		val codec37 = CodecUpgradeParamsCC()
		protocol.registerCodec(TypeCodecInfo(UpgradeParamsCC::class, false), codec37)
		protocol.registerCodec(TypeCodecInfo(UpgradeParamsCC::class, true), OptionalCodecDecorator(codec37))

		val codec38 = CodecGaragePropertyParams()
		protocol.registerCodec(TypeCodecInfo(GaragePropertyParams::class, false), codec38)
		protocol.registerCodec(TypeCodecInfo(GaragePropertyParams::class, true), OptionalCodecDecorator(codec38))

		val codec39 = CodecPropertyData()
		protocol.registerCodec(TypeCodecInfo(PropertyData::class, false), codec39)
		protocol.registerCodec(TypeCodecInfo(PropertyData::class, true), OptionalCodecDecorator(codec39))

		// UpgradeParamsData closes the upgradeable group, which holds four registrations in total.
		val codec40 = CodecUpgradeParamsData()
		protocol.registerCodec(TypeCodecInfo(UpgradeParamsData::class, false), codec40)
		protocol.registerCodec(TypeCodecInfo(UpgradeParamsData::class, true), OptionalCodecDecorator(codec40))

		val codec41 = CodecVideoAdsItemUpgradeCC()
		protocol.registerCodec(TypeCodecInfo(VideoAdsItemUpgradeCC::class, false), codec41)
		protocol.registerCodec(TypeCodecInfo(VideoAdsItemUpgradeCC::class, true), OptionalCodecDecorator(codec41))

		val codec42 = CodecItemViewCategoryCC()
		protocol.registerCodec(TypeCodecInfo(ItemViewCategoryCC::class, false), codec42)
		protocol.registerCodec(TypeCodecInfo(ItemViewCategoryCC::class, true), OptionalCodecDecorator(codec42))

		val codec43 = CodecShopAbonementCC()
		protocol.registerCodec(TypeCodecInfo(ShopAbonementCC::class, false), codec43)
		protocol.registerCodec(TypeCodecInfo(ShopAbonementCC::class, true), OptionalCodecDecorator(codec43))

		// PresentItem from the user present package is a different class from PresentItemCC in the
		// item present package registered earlier. Each has its own codec and its own pair of
		// keys.
		val codec44 = CodecPresentItem()
		protocol.registerCodec(TypeCodecInfo(PresentItem::class, false), codec44)
		protocol.registerCodec(TypeCodecInfo(PresentItem::class, true), OptionalCodecDecorator(codec44))

		val codec45 = CodecPresentsCC()
		protocol.registerCodec(TypeCodecInfo(PresentsCC::class, false), codec45)
		protocol.registerCodec(TypeCodecInfo(PresentsCC::class, true), OptionalCodecDecorator(codec45))

		// The final three blocks cover the skins packages: two types from the skins package itself
		// and one from its shot subpackage.
		val codec46 = CodecAvailableSkinsCC()
		protocol.registerCodec(TypeCodecInfo(AvailableSkinsCC::class, false), codec46)
		protocol.registerCodec(TypeCodecInfo(AvailableSkinsCC::class, true), OptionalCodecDecorator(codec46))

		val codec47 = CodecMountedSkinCC()
		protocol.registerCodec(TypeCodecInfo(MountedSkinCC::class, false), codec47)
		protocol.registerCodec(TypeCodecInfo(MountedSkinCC::class, true), OptionalCodecDecorator(codec47))

		// This is the last of the 49 blocks. Adding a type means adding a codec import, a
		// model-type import, a choice between TypeCodecInfo and EnumCodecInfo, and both
		// registerCodec lines.
		val codec48 = CodecAvailableShotSkinsCC()
		protocol.registerCodec(TypeCodecInfo(AvailableShotSkinsCC::class, false), codec48)
		// Once this optional entry is registered, start() ends without returning anything.
		// Whatever it has set up is reachable only through the two services.
		protocol.registerCodec(TypeCodecInfo(AvailableShotSkinsCC::class, true), OptionalCodecDecorator(codec48))

	}
}
