/*
 * Wraps a function of the shop store as a thunk returning T.
 */
package tanks.client.html5.shop.redux

import com.minofen.redux.Store
import com.minofen.redux.middlewares.AbstractThunk

open class ShopThunk<T> (thunk: (Store<ShopState>) -> T) : AbstractThunk<T, ShopState>(thunk)
