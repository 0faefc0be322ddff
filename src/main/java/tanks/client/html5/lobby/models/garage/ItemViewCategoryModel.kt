/*
 * Empty class joining ItemViewCategoryModelBase and its interface; it overrides nothing and adds
 * no state.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.garage.models.item.view.IItemViewCategoryModelBase
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryModelBase

class ItemViewCategoryModel : ItemViewCategoryModelBase(), IItemViewCategoryModelBase { }
