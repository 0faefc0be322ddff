/*
 * A runtime model with an empty body, so DataOwnerModelBase and IDataOwnerModelBase define it.
 */
package tanks.client.html5.lobby.models.garage

import projects.tanks.multiplatform.commons.models.runtime.DataOwnerModelBase
import projects.tanks.multiplatform.commons.models.runtime.IDataOwnerModelBase

class DataOwnerModel: DataOwnerModelBase(), IDataOwnerModelBase {



}
