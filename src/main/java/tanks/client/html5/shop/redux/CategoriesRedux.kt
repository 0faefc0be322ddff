/*
 * Reduces shop actions into a new Categories value; each recognised action changes one or two
 * fields through copy, and any other action returns the input unchanged.
 */
package tanks.client.html5.shop.redux

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

fun shopCategoriesReducer(action: Any, categories: Categories): Categories {
var state = categories
if (action is InitCategory) {
        // Re-initialising an existing id replaces that entry, and a later category with the same
        // type overwrites the earlier type-to-id mapping.
        state = state.copy(
            categories = state.categories + (action.category.id to action.category),
            categoryTypeToId = state.categoryTypeToId + (action.category.type to action.category.id)
        )
    } else if (action is InitCategoryWithBonus) {
        state = state.copy(
            categoriesWithBonus = state.categoriesWithBonus + action.categoriesId
        )
    } else if (action is SetupDiscountCategoryByItem) {
        state = state.copy(
            categoriesWithDiscount = state.categoriesWithDiscount + action.categoryId
        )
    } else if (action is InitDefaultCategory) {
        // A null default falls back to NO_CATEGORY, the same value Categories starts with.
        state = state.copy(
            defaultCategory = action.defaultCategory ?: ShopCategoryEnum.NO_CATEGORY
        )
    } else if (action is SelectCategory) {
        state = state.copy(
            selectedCategoryId = action.categoryId
        )
    }
    return state
}
