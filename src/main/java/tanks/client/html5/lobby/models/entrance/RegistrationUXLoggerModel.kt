/*
 * The class body is empty, so all registration UX logging behaviour comes from the inherited base
 * class and interface.
 */
package tanks.client.html5.lobby.models.entrance

import projects.tanks.multiplatform.entrance.model.entrance.logging.IRegistrationUXLoggerModelBase
import projects.tanks.multiplatform.entrance.model.entrance.logging.RegistrationUXLoggerModelBase

class RegistrationUXLoggerModel : RegistrationUXLoggerModelBase(), IRegistrationUXLoggerModelBase
