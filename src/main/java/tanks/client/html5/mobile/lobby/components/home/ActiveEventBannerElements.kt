/*
 * Supplies, as a function object, the four view IDs that together make up the active event banner,
 * countdown included.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.mobile.lobby.components.R

internal object ActiveEventBannerElements : () -> List<Int> {
  override fun invoke(): List<Int> {
    return listOf(
        R.id.active_event_banner,
        R.id.active_banner_icon,
        R.id.banner_text,
        R.id.event_banner_countdown
    )
  }
}
