/*
 * Names a loot box package by its count followed by a localized box word, and dispatches that name
 * and the loot-box view type into the Redux state under the object's id. For Russian and
 * Ukrainian, the word is the singular string plus a Russian plural ending chosen from the count.
 */
package tanks.client.html5.shop.model.lootbox

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.lootbox.ILootBoxPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.lootbox.LootBoxPackageModelBase
import tanks.client.html5.lobby.shop.models.R
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopItemName

class LootBoxPackageModel : LootBoxPackageModelBase(), ILootBoxPackageModelBase, ObjectLoadListener {
    private val gateway by ServiceDelegate<ReduxToModelGateway<*>>()
    private val localeService by ServiceDelegate<LocaleService>()

    override fun objectLoaded() {
        val count = initParam.count
        val name = "$count ${getDeclension(count)}"
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.LOOT_BOX))
        gateway.dispatch(InitShopItemName(Model.currentObject.id, ShopItemName(name,"")))
    }

    private fun getDeclension(count: Int): String {
        // Languages other than RU and UK pick the singular string only for exactly 1 and the
        // plural string otherwise, so a count of 0 gets the plural.
        return if (localeService.language !== Lang.RU && localeService.language !== Lang.UK) {
            localeService.getText(if (count == 1) R.string.gold_box_one else R.string.gold_box_many)
        } else {
            "${localeService.getText(R.string.gold_box_one)}${getRuPostfix(count)}"
        }
    }

    // Russian plural ending for the given count
    private fun getRuPostfix(count: Int): String {
        // Example: 112 gives 12, which is in the 11 to 20 range, so the ending is ов. By contrast,
        // 21 gives 21 and skips that branch, and its last digit 1 gives no ending.
        val lastTwoDigits: Int = count % 100
        if (11 <= lastTwoDigits && 20 >= lastTwoDigits)
            return "ов"

        val lastDigit = count % 10
        return if (lastDigit == 1)
            ""
        else if (2 <= lastDigit && 4 >= lastDigit)
            "а"
        else
            "ов"
    }
}
