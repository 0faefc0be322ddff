/*
 * Carries the rename flag read by the model's constructor codec; it is false when built without
 * arguments.
 */
package projects.tanks.multiplatform.panel.model.profile.rename

class AndroidRenameCC {
    var renameEnabled: Boolean = false

    constructor() 

    constructor(renameEnabled: Boolean) {
        this.renameEnabled = renameEnabled
    }

    override fun toString(): String {
        return "AndroidRenameCC [renameEnabled = $renameEnabled ]"
    }
}
