/*
 * Holds the tutorial hints data; it is lateinit, so reading it or calling toString before
 * assignment throws.
 */
package projects.tanks.multiplatform.panel.model.tutorialhints

open class TutorialHintsCC {

	lateinit var tutorialHintsData: TutorialHintsData

	constructor()

	constructor(tutorialHintsData: TutorialHintsData) {
		this.tutorialHintsData = tutorialHintsData
	}

	override fun toString(): String {
		var result = "TutorialHintsCC ["
		result += "tutorialHintsData = " + tutorialHintsData + " "
		result += "]"
		return result
	}
}
