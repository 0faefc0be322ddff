/*
 * Labels for notification kinds, each carrying its own display string.
 */
package tanks.client.lobby.redux.section

enum class NotificationType(val string: String) {
    NEW("NEW"),
    DISCOUNT("  %  ");
}
