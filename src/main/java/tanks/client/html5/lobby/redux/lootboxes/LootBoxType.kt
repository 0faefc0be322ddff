/*
 * Loot box kinds, each carrying a fixed position value from 0 to 2.
 */
package tanks.client.html5.lobby.redux.lootboxes

enum class LootBoxType(val position: Int) {
    MOBILE(0), COMMON(1), WEEKLY(2)
}
