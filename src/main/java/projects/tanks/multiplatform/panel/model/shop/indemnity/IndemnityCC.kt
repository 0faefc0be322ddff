/*
 * Constructor data for the indemnity model, holding one Int size. The no-arg constructor leaves it
 * 0, and size 5 prints as "IndemnityCC [indemnitySize = 5 ]".
 */
package projects.tanks.multiplatform.panel.model.shop.indemnity

open public class IndemnityCC() {
    var indemnitySize: Int = 0

    public constructor(indemnitySize: Int) : this() {
        this.indemnitySize = indemnitySize
    }


    override public fun toString(): String {
        var res = "IndemnityCC [" + "indemnitySize = " + indemnitySize + " "
        return res + "]"
    }
}
