/*
 * Open, empty binding of the bonus item base model, whose init params supply reward count and
 * resource.
 */
package tanks.client.html5.lobby.models.lobby.bonus

import projects.tanks.multiplatform.panel.model.bonus.showing.items.BonusItemModelBase
import projects.tanks.multiplatform.panel.model.bonus.showing.items.IBonusItemModelBase

open class BonusItemModel : BonusItemModelBase(), IBonusItemModelBase {
}
