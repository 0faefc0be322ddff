/*
 * Redux action that names the view category to switch to; as a plain class, its instances compare
 * by identity.
 */
package tanks.client.html5.lobby.redux.garage

import com.minofen.redux.Action
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

class GarageChangeCategory(val category: ItemViewCategoryEnum) : Action
