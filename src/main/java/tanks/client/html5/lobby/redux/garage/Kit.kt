/*
 * Groups kit entries under a single discount percentage for the kit.
 */
package tanks.client.html5.lobby.redux.garage

data class Kit(
    val discountInPercent: Int,
    val items: List<KitItem>
)
