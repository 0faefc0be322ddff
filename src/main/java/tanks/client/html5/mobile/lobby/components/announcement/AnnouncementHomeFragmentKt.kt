/*
 * Holds the auto-scroll delay in ms, the smooth-scroll speed and the endless-list item threshold.
 */
@file:JvmName("AnnouncementHomeFragmentKt")

package tanks.client.html5.mobile.lobby.components.announcement

internal const val CHANGE_TIME: Long = 5000

internal const val SCROLL_MILLISECONDS_PER_INCH = 2000

internal const val ANNOUNCEMENT_MIN_ELEMENTS_FOR_INFINITY_LIST = 3
