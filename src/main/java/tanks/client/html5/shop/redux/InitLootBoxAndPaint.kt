/*
 * ShopAction data class pairing an item id with a LootBoxAndPain value.
 */
package tanks.client.html5.shop.redux

data class InitLootBoxAndPaint(val itemId: Long, val lootBoxAndPain: LootBoxAndPain) : ShopAction
