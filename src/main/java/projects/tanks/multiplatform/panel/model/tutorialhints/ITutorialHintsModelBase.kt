/*
 * Client handler that TutorialHintsModelBase.invoke calls with each decoded TutorialHintsData.
 */
package projects.tanks.multiplatform.panel.model.tutorialhints

interface ITutorialHintsModelBase {

    fun update(tutorialHintsData: TutorialHintsData)
}
