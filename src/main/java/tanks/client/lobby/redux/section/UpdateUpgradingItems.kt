/*
 * Groups upgrading notifications by category, turns each remaining time into an absolute timestamp
 * sorted in ascending order, then dispatches the full lists followed by each category's earliest
 * timestamp.
 */
package tanks.client.lobby.redux.section

import alternativa.types.currentTimeMillis
import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.panel.model.garage.upgrading_notifications.UpgradingNotification
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.Thunk

data class UpdateUpgradingItems(
    val items: List<UpgradingNotification>
) : Thunk<Unit>(
    work = { store: Store<TOState> ->
        val currentTimeMillis = currentTimeMillis()
        val itemsByCategory = mutableMapOf<ItemViewCategoryEnum, MutableList<UpgradingNotification>>()
        items.forEach { itemsByCategory.getOrPut(it.category) { mutableListOf() }
            .add(it) }
        val upgradingTimestampsByCategory = itemsByCategory.map { entry ->
            entry.key to entry.value.sortedBy { it.upgradeRemainingTime }
                .map { currentTimeMillis + it.upgradeRemainingTime }
        }.toMap()
        val categoryTimeToUpdate = upgradingTimestampsByCategory.map { it.key to it.value.first() }
            .toMap()
        store.dispatch(
            SetUpgradingItems(upgradingTimestampsByCategory)
        )
        store.dispatch(
            SetUpgradingCategories(categoryTimeToUpdate)
        )
    }
)
