/*
 * Kinds of general dialog; NONE is the default after Hide.
 */
package tanks.client.html5.lobby.redux.dialog

enum class DialogType {
    NONE,
    TEXT,
    REWARD,
    RANKUP,
    APP_RATING,
    TIER_REWARD,
    DAILY_QUEST_CHANGE_VIDEO_ADS_CONFIRM
}
