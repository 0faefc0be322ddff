/*
 * The model base calls this with the tier list decoded from an incoming sendTiersInfo message.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

interface IChallengesRewardingModelBase {
    fun sendTiersInfo(tiers: List<Tier>)

}
