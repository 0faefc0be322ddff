package tanks.client.html5.lobby.redux.section

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.middlewares.Thunk

// Drops the shown item from the stored new items of its category; hides the category mark once none are left.
data class ShowGarageItem(val category : ItemViewCategoryEnum ,val itemId: Long) : Thunk<Unit>({ store ->
    val key = category.name
    with(storageService.storage) {
        // With no stored entry for this category, nothing is written and no hide action is
        // dispatched.
        if (this.contains(key)) {
            val itemsId = getNewItemsIdFromStorage(category)
            // If the id was not stored, the set is unchanged, but a non-empty set is still written
            // back.
            itemsId.remove(itemId)
            with(edit()) {
                when {
                    // Removing the key rather than storing an empty set makes the contains check
                    // skip this category next time.
                    itemsId.isEmpty() -> {
                        this.remove(key).apply()
                        store.dispatch(HideNewGarageItem(category))
                    }
                    else -> {
                        // Ids are stored as strings, so 42L is saved as "42".
                        putStringSet(key, itemsId.map { it.toString() }.toSet()).commit()
                    }
                }
            }
        }
    }
})
