/*
 * Declares the once-a-day action model for the client; it adds no members beyond its base class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.tanksservices.model.clientrestarttime.IOnceADayActionModelBase
import projects.tanks.multiplatform.tanksservices.model.clientrestarttime.OnceADayActionModelBase

class OnceADayActionModel: OnceADayActionModelBase(), IOnceADayActionModelBase
