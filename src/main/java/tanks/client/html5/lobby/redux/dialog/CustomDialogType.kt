/*
 * Kinds of custom dialog; NONE is the default that Hide restores.
 */
package tanks.client.html5.lobby.redux.dialog

enum class CustomDialogType {
    NONE,
    CHALLENGE_HELP,
    BATTLEPASS_INFO,
    BATTLE_FINISH_INCREASED_VIDEO_REWARD,
    SO_STARTER_PACK,
    SO_PREMIUM_PACK,
    SO_MEDIUM_TIME_PACK
}
