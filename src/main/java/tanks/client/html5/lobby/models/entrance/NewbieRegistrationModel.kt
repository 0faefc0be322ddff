/*
 * The class body is empty, so all newbie-registration behaviour is inherited from its base class
 * and interface.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.newbie.INewbieRegistrationModelBase
import projects.tanks.multiplatform.entrance.model.entrance.newbie.NewbieRegistrationModelBase

class NewbieRegistrationModel : NewbieRegistrationModelBase(), INewbieRegistrationModelBase
