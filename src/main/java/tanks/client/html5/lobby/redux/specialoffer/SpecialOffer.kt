/*
 * Immutable offer data linking a shop item to a banner type, order, cooldown in hours, optional
 * end time and old versus current price.
 */
package tanks.client.html5.lobby.redux.specialoffer

import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import tanks.client.html5.lobby.redux.banners.Banner

data class SpecialOffer(
    val bannerType: AndroidBannerType,
    val itemId: Long,
    val order: Int,
    val cooldownTimeInHours: Int,
    val endTime: Long?,
    val oldPrice: Double,
    val price: Double,
    val saleInPercent: Int,
    val banner: Banner? = null
)
