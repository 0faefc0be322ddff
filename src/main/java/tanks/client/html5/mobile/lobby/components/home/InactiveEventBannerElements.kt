/*
 * Returns, as a function object, the three view IDs that make up the inactive event banner.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.mobile.lobby.components.R

internal object InactiveEventBannerElements : () -> List<Int> {
  override fun invoke(): List<Int> {
    return listOf(
        R.id.inactive_event_banner,
        R.id.inactive_banner_icon,
        R.id.waiting_of_events_text
    )
  }
}
