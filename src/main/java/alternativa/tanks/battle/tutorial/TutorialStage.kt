package alternativa.tanks.battle.tutorial

/**
 * One step of the tutorial; TutorialSequence starts it and polls it every tick until it is complete.
 */
interface TutorialStage {
    fun isTutorialStageComplete(): Boolean

    fun startTutorialStage()
}
