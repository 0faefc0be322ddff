/*
 * Builds the display strings for shop items, choosing names, prices and amounts by the item's
 * ShopCategoryEnum and looking them up in the ShopItems maps. Numbers pass through a shared
 * formatter that groups the integer digits in threes with spaces and leaves any fractional part
 * intact. Prices use the discounted value when one exists and are rounded according to their
 * currency.
 */
package tanks.client.lobby.redux.shop

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocalizationService
import java.math.BigDecimal
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum.*
import tanks.client.html5.lobby.redux.R

fun displayName(itemType: ShopCategoryEnum, shopItem: ShopItem, shopCategories: Categories, state: ShopItems): String {

    return when (itemType) {

        PAINTS, KITS -> {
            // getValue throws when the id has no name entry, so every paint and kit item needs
            // one.
            state.shopItemName.getValue(shopItem.id).name
        }

        OTHERS -> {
            val s = state.shopItemName[shopItem.id]
            if (s != null) {
                s.name
            } else {
                itemType.name
            }
        }

        else -> {
            // The name falls back from the card name to the category name, and then to the raw
            // enum name.
            if (state.shopCards[shopItem.id] != null) {
                state.shopCards.getValue(shopItem.id).name
            } else {
                val items = shopCategories.categories[shopItem.categoryId]
                if (items != null) {
                    items.name
                } else {
                    itemType.name
                }
            }
        }
    }
}

fun displayPrice(shopItem: ShopItem, state: ShopItems, localizationService: LocalizationService): String {
    // A price of exactly zero shows the localized free text instead of a number.
    return if (shopItem.price == 0.0) {
        localizationService.getText(R.string.SHOP_FREE)
    } else {
        val discountItem = state.discountItems[shopItem.id]
        val priceWithAllDiscount = discountItem?.priceWithAllDiscount

        (priceWithAllDiscount ?: shopItem.price).toFormattedString(shopItem.roundingPrecision, shopItem.currencyName) + " " + getLocalizedCurrency(
                when {
                    // Items sold for coins or crystals get no currency suffix, so the result is
                    // just the number followed by a space.
                    shopItem.isSellingForCoin || shopItem.isSellingForCrystal  -> ""
                    else -> shopItem.currencyName
                 }
        )
    }
}

private fun getLocalizedCurrency(currency: String): String {
    return when (currency.toUpperCase()) {
        "CNY" -> "元"
        else -> currency
    }
}

fun displayAmount(itemType: ShopCategoryEnum, shopItem: ShopItem, state: ShopItems): String {

    return when (itemType) {

        COINS -> {
            state.coinPackage.getValue(shopItem.id).amount.toFormattedString()
        }

        CRYSTALS -> {
            // A crystal count of zero or less shows an empty string.
            val amount = state.crystalKitPackage.getValue(shopItem.id).crystals
            if (amount > 0) {
                amount.toFormattedString()
            } else {
                ""
            }
        }

        EPIC_KEYS -> {
            val localeService by ServiceDelegate(LocalizationService::class, null)
            val amount = state.keysPackage.getValue(shopItem.id).amount
            val text: String
            // Exactly one key uses the singular text. For example, 1200 keys give "1 200 "
            // followed by the plural text.
            if (amount == 1) {
                text = localeService.getText(R.string.key_shop)
            } else {
                text = localeService.getText(R.string.keys_shop)
            }
            amount.toFormattedString() + " " + text
        }

        LOOT_BOXES, EVENT_BOXES, GOLD_BOXES, PREMIUM, TANKCOIN_BOXES, TEMPORARY, STARS -> {
            val shopItemName = state.shopItemName[shopItem.id]
            if (shopItemName != null) {
                shopItemName.name
            } else {
                itemType.name
            }
        }

        else -> {
            ""
        }
    }
}

fun Int.toFormattedString(): String {
    return toFormattedNumber(this.toString())
}

fun Double.toFormattedString(roundingPrecision: Int, currencyName: String): String {
    // CRY and COIN round up to a whole number, so 12.3 shows as 13. Other currencies round to
    // roundingPrecision with half-down rounding, so 1234.5 at precision 2 becomes "1234.50" and
    // then "1 234.50".
    return when (currencyName) {
        "CRY", "COIN" ->  format(Math.ceil(this).toInt().toString())
        else -> BigDecimal(this).setScale(roundingPrecision, BigDecimal.ROUND_HALF_DOWN).toString().let {
            toFormattedNumber(it)
        }
    }
}

private fun toFormattedNumber(value: String): String {
    return if (value.contains(".")) {
        // Only the part before the point is grouped, so the decimals are never split by spaces.
        val first = format(value.substringBefore("."))
        val last = value.substringAfter(".")
        "$first.$last"
    } else {
        format(value)
    }
}

// Groups the integer digits in threes from the right, separated by spaces
private fun format(value: String): String {
     // Reversing first puts the short leftover group on the left, so 12345 becomes 12 345.
     return value.reversed().chunked(3).joinToString(" ").reversed()
}
