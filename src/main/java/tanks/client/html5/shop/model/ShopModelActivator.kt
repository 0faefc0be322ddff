/*
 * Registers the shop's client-side models with the model registry when the bundle starts. start
 * looks up the ModelRegistry service from the OSGi container and adds one new instance of each
 * model class. Most models resolve their Redux gateway themselves through ServiceDelegate fields.
 * LootboxAndPaintModel is the exception and receives the gateway held here through its
 * constructor. Registration happens entirely inside start, so these models are available to the
 * registry only after start has run.
 */
package tanks.client.html5.shop.model

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.shop.model.crystal.CrystalPackageModel
import tanks.client.html5.shop.model.description.ShopItemAdditionalDescriptionModel
import tanks.client.html5.shop.model.discount.ShopDiscountModel
import tanks.client.html5.shop.model.emailrequired.EmailRequiredModel
import tanks.client.html5.shop.model.featuring.ShopItemFeaturingModel
import tanks.client.html5.shop.model.goldbox.GoldBoxPackageModel
import tanks.client.html5.shop.model.imdenmity.IndemnityModel
import tanks.client.html5.shop.model.kit.KitPackageModel
import tanks.client.html5.shop.model.kit.view.KitPackageViewModel
import tanks.client.html5.shop.model.kitviewresource.KitViewButtonWithPriceModel
import tanks.client.html5.shop.model.kitviewresource.KitViewResourceModel
import tanks.client.html5.shop.model.kitviewresource.localized.KitViewResourceLocalizedModel
import tanks.client.html5.shop.model.licenseclan.LicenseClanShopItemModel
import tanks.client.html5.shop.model.lootbox.LootBoxPackageModel
import tanks.client.html5.shop.model.lootboxandpaint.LootboxAndPaintModel
import tanks.client.html5.shop.model.onetimepurchase.EventOneTimePurchaseModel
import tanks.client.html5.shop.model.onetimepurchase.ShopItemOneTimePurchaseModel
import tanks.client.html5.shop.model.paint.PaintPackageModel
import tanks.client.html5.shop.model.premium.PremiumPackageModel
import tanks.client.html5.shop.model.quantityrestriction.QuantityRestrictionModel
import tanks.client.html5.shop.model.renameshopitem.RenameShopItemModel
import tanks.client.html5.shop.model.shopabonement.ActiveShopAbonementsModel
import tanks.client.html5.shop.model.specialkit.RestrictionByPayModeModel
import tanks.client.html5.shop.model.specialkit.SpecialKitPackageModel
import tanks.client.html5.shop.model.specialkit.view.NewbieKitViewModel
import tanks.client.html5.shop.model.specialkit.view.PayPalKitViewModel
import tanks.client.html5.shop.model.specialkit.view.SingleItemKitViewModel
import tanks.client.html5.shop.redux.ShopState

/**
 * Declared open, so a subclass can extend or override start while still inheriting the gateway
 * delegate.
 */
open class ShopModelActivator : IBundleActivator {
    /**
     * Typed to ShopState, unlike the star-projected gateways inside the models, because it is
     * handed to a constructor that takes it as a typed argument.
     */
    private val gateway : ReduxToModelGateway<ShopState> by ServiceDelegate()
    override fun start(osgi: OSGi) {
        // getService returns an untyped result, so the cast to ModelRegistry is needed before add
        // can be called on it.
        val registry = osgi.getService(ModelRegistry::class) as ModelRegistry
        // Each add call passes a freshly constructed instance, so every model object here is owned
        // by the registry from this point on.
        registry.add(CrystalPackageModel())
        registry.add(ShopItemAdditionalDescriptionModel())
        registry.add(ShopDiscountModel())
        registry.add(ShopItemFeaturingModel())
        registry.add(GoldBoxPackageModel())
        registry.add(IndemnityModel())
        registry.add(KitPackageViewModel())
        registry.add(KitPackageModel())
        registry.add(KitViewResourceLocalizedModel())
        registry.add(KitViewButtonWithPriceModel())
        registry.add(KitViewResourceModel())
        registry.add(LicenseClanShopItemModel())
        registry.add(LootBoxPackageModel())
        registry.add(EventOneTimePurchaseModel())
        registry.add(PaintPackageModel())
        registry.add(PremiumPackageModel())
        registry.add(QuantityRestrictionModel())
        registry.add(RenameShopItemModel())
        registry.add(RestrictionByPayModeModel())
        registry.add(ActiveShopAbonementsModel())
        registry.add(ShopItemOneTimePurchaseModel())
        registry.add(SpecialKitPackageModel())
        registry.add(NewbieKitViewModel())
        registry.add(PayPalKitViewModel())
        registry.add(SingleItemKitViewModel())
        registry.add(ShopItemCategoryModel())
        registry.add(ShopItemModel())
        registry.add(LootBoxPackageModel())
        registry.add(ShopCategoryModel())
        // This is the only model built with an argument. The gateway is read through its delegate
        // at this call, and the resulting value is passed in rather than being looked up by the
        // model.
        registry.add(LootboxAndPaintModel(gateway))
        registry.add(EmailRequiredModel())
    }
}
