/*
 * ShopAction data class that wraps one Category value as its payload.
 */
package tanks.client.html5.shop.redux

data class InitCategory(val category: Category) : ShopAction
