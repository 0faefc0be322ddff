/*
 * Maps each key type to its opened and closed container drawables, to the counts offered as
 * opening buttons and to its entry in a list of key amounts. Each when covers all four types
 * without an else, so a new type must be handled in each one before this compiles.
 */
@file:JvmName("LootBoxItemsFragmentKt")

package tanks.client.html5.mobile.lobby.components.lootboxes

import projects.tanks.multiplatform.users.model.keys.KeyTypeEnum
import tanks.client.html5.mobile.lobby.components.R

val KeyTypeEnum.openedImage
    get() = when (this) {
        KeyTypeEnum.STANDARD -> R.drawable.keyed_container_standard_opened
        KeyTypeEnum.RARE -> R.drawable.keyed_container_rare_opened
        KeyTypeEnum.EPIC -> R.drawable.keyed_container_epic_opened
        KeyTypeEnum.LEGENDARY -> R.drawable.keyed_container_legendary_opened
    }
val KeyTypeEnum.closedImage
    get() = when (this) {
        KeyTypeEnum.STANDARD -> R.drawable.keyed_container_standard_closed
        KeyTypeEnum.RARE -> R.drawable.keyed_container_rare_closed
        KeyTypeEnum.EPIC -> R.drawable.keyed_container_epic_closed
        KeyTypeEnum.LEGENDARY -> R.drawable.keyed_container_legendary_closed
    }

/**
 * RARE returns an empty list, so that type offers no batch sizes, while LEGENDARY offers only
 * single openings.
 */
val KeyTypeEnum.openingButtons
    get() = when (this) {
        KeyTypeEnum.STANDARD -> listOf(1, 5, 15)
        KeyTypeEnum.RARE -> listOf()
        KeyTypeEnum.EPIC -> listOf(1, 5, 15)
        KeyTypeEnum.LEGENDARY -> listOf(1)
    }

/**
 * Reads keys by fixed position, standard through legendary. For example, with keys [3, 0, 7, 1],
 * EPIC gives 7. The list needs at least four entries; a shorter list throws
 * IndexOutOfBoundsException for the higher types.
 */
fun getAmount(keys: List<Int>, type: KeyTypeEnum) = when (type) {
    KeyTypeEnum.STANDARD -> keys[0]
    KeyTypeEnum.RARE -> keys[1]
    KeyTypeEnum.EPIC -> keys[2]
    KeyTypeEnum.LEGENDARY -> keys[3]
}
