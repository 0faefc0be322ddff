/*
 * Empty class that pairs TimePeriodModelBase with its interface without overriding anything.
 */
package tanks.client.html5.lobby.models.garage

import platform.multiplatform.models.commons.periodtime.ITimePeriodModelBase
import platform.multiplatform.models.commons.periodtime.TimePeriodModelBase

class TimePeriodModel : TimePeriodModelBase(), ITimePeriodModelBase { }
