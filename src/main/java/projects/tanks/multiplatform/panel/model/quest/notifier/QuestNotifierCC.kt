/*
 * Holds the five quest-notification flags used as this model's constructor data. Every flag
 * defaults to false. The no-argument constructor leaves all of them false, and the five-argument
 * constructor assigns each flag from the argument of the same name.
 */
package projects.tanks.multiplatform.panel.model.quest.notifier

open class QuestNotifierCC {

  var hasCompletedDailyQuests: Boolean = false
  var hasCompletedWeeklyQuests: Boolean = false
  var hasNewDailyQuests: Boolean = false
  var hasNewWeeklyQuests: Boolean = false
  var hasNotCompletedQuests: Boolean = false

  constructor()

  constructor(
                hasCompletedDailyQuests: Boolean,
                hasCompletedWeeklyQuests: Boolean,
                hasNewDailyQuests: Boolean,
                hasNewWeeklyQuests: Boolean,
                hasNotCompletedQuests: Boolean

  ) {
    this.hasCompletedDailyQuests = hasCompletedDailyQuests
    this.hasCompletedWeeklyQuests = hasCompletedWeeklyQuests
    this.hasNewDailyQuests = hasNewDailyQuests
    this.hasNewWeeklyQuests = hasNewWeeklyQuests
    this.hasNotCompletedQuests = hasNotCompletedQuests
  }

  /**
   * Lists each flag with a space after it, e.g. all false gives "QuestNotifierCC
   * [hasCompletedDailyQuests = false ... hasNotCompletedQuests = false ]".
   */
  override fun toString() = "QuestNotifierCC [" +
                            "hasCompletedDailyQuests = $hasCompletedDailyQuests " +
                            "hasCompletedWeeklyQuests = $hasCompletedWeeklyQuests " +
                            "hasNewDailyQuests = $hasNewDailyQuests " +
                            "hasNewWeeklyQuests = $hasNewWeeklyQuests " +
                            "hasNotCompletedQuests = $hasNotCompletedQuests " +
                            "]"

}
