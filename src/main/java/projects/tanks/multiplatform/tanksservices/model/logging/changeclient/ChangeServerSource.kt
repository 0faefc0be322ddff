/*
 * Declares three constants, BATTLE_LINK, FRIENDS_LIST and DIRECT_SWITCH, with no fields or
 * behavior.
 */
package projects.tanks.multiplatform.tanksservices.model.logging.changeclient

enum class ChangeServerSource {
    BATTLE_LINK,
    FRIENDS_LIST,
    DIRECT_SWITCH,
}
