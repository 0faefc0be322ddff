/*
 * Adds no behaviour of its own, because the class body is empty, so everything comes from the
 * inherited base class and interface.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.loginwithoutregistration.ILoginWithoutRegistrationModelBase
import projects.tanks.multiplatform.entrance.model.entrance.loginwithoutregistration.LoginWithoutRegistrationModelBase

class LoginWithoutRegistrationModel : LoginWithoutRegistrationModelBase(), ILoginWithoutRegistrationModelBase
