/*
 * Immutable crystal kit values, including premium days and their localized text.
 */
package tanks.client.html5.shop.redux

data class CrystalKitPackage(
    val crystals: Int,
    val bonusCrystals: Int,
    val premiumDurationInDays: Int,
    val localizedDaysPremiumDuration : String
)
