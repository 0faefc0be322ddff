/*
 * Adds an integer rank to AbstractNotifier and prints it together with the parent's own text.
 */
package projects.tanks.multiplatform.tanksservices.model.notifier.rank

import projects.tanks.multiplatform.tanksservices.model.notifier.AbstractNotifier

open class RankNotifierData : AbstractNotifier {

    var rank: Int = 0

    constructor(rank: Int) : this() {
        this.rank = rank
    }

    constructor()

    /**
     * For rank 5 the result is "RankNotifierData [rank = 5 ", then the parent's string, then "]".
     */
    override fun toString(): String {
        var res = "RankNotifierData [rank = $rank "
        res += super.toString()
        res += "]"
        return res;
    }


}
