/*
 * Constructor data for the entrance model, holding one flag that defaults to false; toString
 * gives, for example, "EntranceModelCC [antiAddictionEnabled = false ]".
 */
package projects.tanks.multiplatform.entrance.model.entrance.entrance

class EntranceModelCC {

    var antiAddictionEnabled: Boolean = false

    constructor()

    constructor(antiAddictionEnabled: Boolean) {
        this.antiAddictionEnabled = antiAddictionEnabled
    }

    override fun toString(): String {
        var s = "EntranceModelCC ["
        s += "antiAddictionEnabled = ${this.antiAddictionEnabled} "
        return "$s]"
    }

}
