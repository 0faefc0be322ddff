/*
 * ShopAction data class carrying a ShopCategoryEnum that may be null.
 */
package tanks.client.html5.shop.redux

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

data class InitDefaultCategory(val defaultCategory: ShopCategoryEnum?) : ShopAction
