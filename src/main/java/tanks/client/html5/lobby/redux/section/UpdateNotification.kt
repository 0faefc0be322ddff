package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.middlewares.Thunk

/**
 * Rebuilds the garage mark of each category: NEW while it holds unseen items, else UPGRADING until
 * a running upgrade ends (counted from the list's arrival), else UPGRADED when an upgrade is ready;
 * no mark otherwise. Only changed marks are dispatched.
 */
class UpdateNotification : Thunk<Unit>({ store ->
    val home = store.state.home
    ItemViewCategoryEnum.values().forEach { category ->
        val upgrade = home.availableUpgradeNotification.firstOrNull { it.category == category }
        val data = when {
            category in home.newItemsNotification -> NotificationData(NotificationType.NEW, 0L)
            upgrade == null -> null
            upgrade.timeToEndUpgradeInSec > 0 -> NotificationData(NotificationType.UPGRADING, home.upgradesReceivedAt + upgrade.timeToEndUpgradeInSec * 1000L)
            upgrade.available -> NotificationData(NotificationType.UPGRADED, 0L)
            else -> null
        }
        if (home.garageNotification[category] != data) {
            store.dispatch(if (data == null) HideGarageNotification(category) else ShowGarageNotification(category, data))
        }
    }
})
