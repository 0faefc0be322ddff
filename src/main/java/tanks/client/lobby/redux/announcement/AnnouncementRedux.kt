/*
 * Returns the announcement at the stored current index, cast to AnnouncementItemInfo. The cast
 * throws if that element has another type.
 */
package tanks.client.lobby.redux.announcement

import projects.tanks.multiplatform.panel.model.announcement.AnnouncementItemInfo
import tanks.client.lobby.redux.TOState

fun getCurrentAnnouncement(state: TOState): AnnouncementItemInfo =
    state.announcement.items[state.announcement.currentIndex] as AnnouncementItemInfo
