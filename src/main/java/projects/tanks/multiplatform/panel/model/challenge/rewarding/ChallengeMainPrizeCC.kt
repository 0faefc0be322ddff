/*
 * Holds a challenge's main prize image as model constructor data; without the constructor
 * argument, mainPrizeImage and toString throw until it is assigned.
 */
package projects.tanks.multiplatform.panel.model.challenge.rewarding

import alternativa.resources.types.AbstractImageResource

class ChallengeMainPrizeCC() {
  @Suppress("LateinitUsage")
  lateinit var mainPrizeImage: AbstractImageResource

  constructor(mainPrizeImage: AbstractImageResource) : this() {
this.mainPrizeImage = mainPrizeImage
  }

  override fun toString(): String = "ChallengeMainPrizeCC [" +
      "mainPrizeImage = " + mainPrizeImage + " " +
      "]"
}
