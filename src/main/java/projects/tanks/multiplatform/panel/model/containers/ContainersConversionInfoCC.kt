/*
 * Constructor data for the conversion-info model: a list of RewardData, left unset by the
 * no-argument constructor until assigned.
 */
package projects.tanks.multiplatform.panel.model.containers

class ContainersConversionInfoCC {
  lateinit var rewards: List<RewardData>

  constructor() : super()

  constructor(rewards: List<RewardData>) : super() {
    this.rewards = rewards
  }

  override fun toString(): String = "ContainersConversionInfoCC [rewards = ${rewards}" + " " + "]"
}
