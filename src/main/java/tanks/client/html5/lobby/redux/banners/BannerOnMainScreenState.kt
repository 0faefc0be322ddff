/*
 * Main-screen banner state: the queued banners and the one chosen for display, if any.
 */
package tanks.client.html5.lobby.redux.banners

data class BannerOnMainScreenState (
    val bannerForDisplay: Banner? = null,
    val banners: List<Banner> = listOf()
)
