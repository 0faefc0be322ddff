/*
 * Declares AdShowModel, which pairs AdShowModelBase with IAdShowModelBase and adds no members.
 */
package tanks.client.html5.lobby.models.common.ads

import projects.tanks.multiplatform.tanksservices.model.ads.AdShowModelBase
import projects.tanks.multiplatform.tanksservices.model.ads.IAdShowModelBase

class AdShowModel: AdShowModelBase(), IAdShowModelBase
