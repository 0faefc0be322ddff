package tanks.client.android.ui.components

/**
 * Whether a bottom menu item is scrolled out of sight, and on which side.
 */
enum class ItemHiddenType {
    NOT_HIDDEN,
    LEFT_HIDDEN,
    RIGHT_HIDDEN
}
