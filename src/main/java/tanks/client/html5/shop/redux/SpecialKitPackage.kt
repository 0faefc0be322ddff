/*
 * Immutable package details made of amounts and flags, where additionalText defaults to null and
 * isXT defaults to false when omitted.
 */
package tanks.client.html5.shop.redux

data class SpecialKitPackage(
        val crystalsAmount: Int,
        val premiumDurationInDays: Int,
        val localizedDaysPremiumDuration: String,
        val everySupplyAmount: Int,
        val goldAmount: Int,
        val withAdditionalItem: Boolean,
        val itemsCount: Int,
        val additionalText: String? = null,
        val isXT: Boolean = false
)
