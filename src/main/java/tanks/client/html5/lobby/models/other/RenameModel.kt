package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.garage.prototypes.item.renameitem.IRenameModelBase
import projects.tanks.multiplatform.garage.prototypes.item.renameitem.RenameModelBase

/**
 * Server-facing model of the rename garage item. The new name reaches the store through
 * UserPropertiesModel.updateUid; this client has no rename form to report a failure on.
 */
class RenameModel : RenameModelBase(), IRenameModelBase {
    override fun renameFail() {
    }

    override fun renameSuccessfull(oldName: String, newName: String) {
    }
}
