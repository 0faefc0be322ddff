/*
 * Empty class binding the bonus info base model and interface. Its init params supply topText
 * elsewhere.
 */
package tanks.client.html5.lobby.models.lobby.bonus

import projects.tanks.multiplatform.panel.model.bonus.showing.info.BonusInfoModelBase
import projects.tanks.multiplatform.panel.model.bonus.showing.info.IBonusInfoModelBase

class BonusInfoModel : BonusInfoModelBase(), IBonusInfoModelBase {
}
