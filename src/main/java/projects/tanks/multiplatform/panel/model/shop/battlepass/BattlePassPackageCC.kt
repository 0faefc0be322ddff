/*
 * Carries two text fields and is the type registered for BattlePassPackageModelBase's constructor
 * codec; both fields are lateinit, so toString throws until each is set.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass

class BattlePassPackageCC {
    lateinit var description: String

    lateinit var name: String

    constructor() {}

    constructor(description: String,
        name: String) {
        this.description = description
        this.name = name
         }

    override fun toString(): String {
        var res = "BattlePassPackageCC ["
        res += "description = " + description + " "
        res += "name = " + name + " "
        return res + "]"
    }
}
