/*
 * Declares the rules-update showing model by joining its base class and interface. It adds no
 * members, so all its behaviour is inherited.
 */
package tanks.client.html5.lobby.models.lobby

import projects.tanks.multiplatform.panel.model.rulesupdate.showing.IRulesUpdateShowingModelBase
import projects.tanks.multiplatform.panel.model.rulesupdate.showing.RulesUpdateShowingModelBase

class RulesUpdateShowingModel : RulesUpdateShowingModelBase(), IRulesUpdateShowingModelBase
