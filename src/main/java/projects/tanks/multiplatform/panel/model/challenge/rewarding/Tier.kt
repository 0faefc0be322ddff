/*
 * Describes one reward tier: an optional battle-pass item, an optional free item, a flag for
 * showing the battle-pass item, and the tier's star count. Instances arrive inside the list
 * decoded by the model base's Tier list codec. The no-argument constructor leaves both items null,
 * the flag false and stars at 0.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

class Tier {

    /**
     * Either item may be null, and toString then prints "null" in its place.
     */
    var battlePassItem: TierItem? = null
        
    var freeItem: TierItem? = null
        
    var needShowBattlePassItem = false
        
    var stars = 0
        

    constructor(){
    }

    constructor(battlePassItem: TierItem?, freeItem: TierItem?, needShowBattlePassItem: Boolean, stars: Int){
        this.battlePassItem = battlePassItem
        this.freeItem = freeItem
        this.needShowBattlePassItem = needShowBattlePassItem
        this.stars = stars
    }

    override fun toString(): String {
        return StringBuilder().apply{
            append("Tier [")
            append("battlePassItem = ").append(battlePassItem).append(" ")
            append("freeItem = ").append(freeItem).append(" ")
            append("needShowBattlePassItem = ").append(needShowBattlePassItem).append(" ")
            append("stars = ").append(stars).append(" ")
            append("]")
        }.toString()
    }

}
