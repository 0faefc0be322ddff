/*
 * Holds the reward tiers that make up the model's construction data, and toString prints the list
 * inside brackets.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

class ChallengeRewardsCC {

    /**
     * Has no default value, so any read before assignment, including through toString, throws when
     * the no-argument constructor was used.
     */
    lateinit var tiers: List<Tier>

    constructor(){
    }

    constructor(tiers: List<Tier>){
        this.tiers = tiers
    }

    override fun toString(): String {
        return StringBuilder().apply{
            append("ChallengeRewardsCC [")
            append("tiers = ").append(tiers).append(" ")
            append("]")
        }.toString()
    }

}
