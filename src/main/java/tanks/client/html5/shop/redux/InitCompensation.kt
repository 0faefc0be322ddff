/*
 * ShopAction data class pairing an item id with an integer compensation.
 */
package tanks.client.html5.shop.redux

data class InitCompensation(val itemId: Long, val compensation: Int) : ShopAction
