/*
 * Receives the step number that MobileQuestProfileModelBase reads from a changeProgress call.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.profile

interface IMobileQuestProfileModelBase {
    fun changeProgress(currentStep: Int);
}
