/*
 * Pairs a preview's kind with the id of its offer or announcement.
 */
package tanks.client.html5.mobile.lobby.components.announcement

data class AnnouncementPreviewItem(
        val type: AnnouncementPreviewType,
        val id: Long
)
