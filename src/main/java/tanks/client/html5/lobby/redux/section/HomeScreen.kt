package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem

/**
 * Immutable home screen state that reducers replace through copy. The empty defaults mean no
 * notifications are shown.
 */
data class HomeScreen(
    val shopNotification: Boolean = false,
    val availableUpgradeNotification: List<AvailableUpgradeItem> = listOf(),
    /** When the server's list arrived: its upgrades' times left count from then. */
    val upgradesReceivedAt: Long = 0L,
    val newItemsNotification: Set<ItemViewCategoryEnum> = setOf(),
    val garageNotification: Map<ItemViewCategoryEnum, NotificationData> = mapOf()

)
