/*
 * Holds the list of item descriptions tied to one rank, in the form the availability model decodes
 * from incoming server data.
 */
package projects.tanks.multiplatform.panel.model.rankavailabilities

class AvailabilityByRankData {
    constructor() {
    }

    constructor(items: List<RankAvailabilityDescription>, rank: Int) {
        this.items = items
        this.rank = rank

    }

    /**
     * After the no-argument constructor this must be set before toString runs, because reading an
     * unset lateinit throws.
     */
    lateinit var items : List<RankAvailabilityDescription>
    public var rank : Int = 0

    override fun toString() : String {
        var str = "AvailabilityByRankData [";
        str += "items = " + items + " ";
        str += "rank = " + rank + " ";
        return (str + "]");
    }
}
