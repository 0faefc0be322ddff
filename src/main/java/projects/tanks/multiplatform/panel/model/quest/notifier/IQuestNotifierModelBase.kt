/*
 * Declares the four no-argument handlers that server calls are routed to.
 */
package projects.tanks.multiplatform.panel.model.quest.notifier

interface IQuestNotifierModelBase {
  fun completedDailyQuest()

  fun completedWeeklyQuests()

  fun newInDailyQuests()

  fun newInWeeklyQuests()
}
