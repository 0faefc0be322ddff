/*
 * Queued banner entry: its type, priority (lower is chosen first) and cooldown in hours.
 */
package tanks.client.html5.lobby.redux.banners

import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType

data class Banner (
    val type: AndroidBannerType,
    val priority: Int,
    val cooldownTimeInHours: Int
)
