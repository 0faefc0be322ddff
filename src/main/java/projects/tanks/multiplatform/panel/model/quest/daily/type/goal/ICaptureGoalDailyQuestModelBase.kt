/*
 * Empty interface that CaptureGoalDailyQuestModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.goal

interface ICaptureGoalDailyQuestModelBase {

}
