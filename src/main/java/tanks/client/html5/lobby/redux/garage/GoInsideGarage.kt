/*
 * Thunk that enters the garage by first switching the category, if one is given, and then always
 * dispatching an item selection, whose id may be null.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.middlewares.Thunk

class GoInsideGarage(val defaultCategory: ItemViewCategoryEnum? = null, val itemId: Long? = null) : Thunk<Unit>(
        { store: Store<TOState> ->
            defaultCategory?.let { store.dispatch(GarageChangeCategory(it)) }
            store.dispatch(GarageSelectItem(itemId))
        }
)
