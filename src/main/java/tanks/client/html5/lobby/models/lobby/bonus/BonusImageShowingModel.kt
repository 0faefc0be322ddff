/*
 * Empty class that binds the bonus image showing base model and interface, with no added logic.
 */
package tanks.client.html5.lobby.models.lobby.bonus

import projects.tanks.multiplatform.panel.model.bonus.showing.image.BonusImageShowingModelBase
import projects.tanks.multiplatform.panel.model.bonus.showing.image.IBonusImageShowingModelBase

class BonusImageShowingModel : BonusImageShowingModelBase(), IBonusImageShowingModelBase {
}
