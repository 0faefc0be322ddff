/*
 * On load, this model copies the kit's contents from initParam into one SpecialKitPackage and
 * dispatches it under the current object's id. The premium duration is sent both as a day count
 * and as a localized days string.
 */
package tanks.client.html5.shop.model.specialkit

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.locale.TimeUnitService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.specialkit.ISpecialKitPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.specialkit.SpecialKitPackageModelBase

import tanks.client.html5.shop.redux.InitSpecialKitPackage
import tanks.client.html5.shop.redux.ShopState
import tanks.client.html5.shop.redux.SpecialKitPackage

class SpecialKitPackageModel : SpecialKitPackageModelBase(), ISpecialKitPackageModelBase, ObjectLoadListener {
    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        // The text is read once, so the text and its presence flag below come from the same value.
        val text = additionalText
        val skp = SpecialKitPackage(
                initParam.crystalsAmount,
                initParam.premiumDurationInDays,
                TimeUnitService.getLocalizedDaysString(initParam.premiumDurationInDays),
                initParam.everySupplyAmount,
                initParam.goldAmount,
                initParam.withAdditionalItem,
                initParam.itemsCount,
                text,
                text != null
        )
        gateway.dispatch(InitSpecialKitPackage(Model.currentObject.id, skp))
    }

    /**
     * Only the first entry of initParam.texts is used; an empty list gives null, which makes the
     * presence flag false.
     */
    private val additionalText: String?
        get() = if (initParam.texts.isEmpty()) null else initParam.texts.first().text
}
