/*
 * Empty marker interface that DailyQuestModelBase casts itself to during construction.
 */
package projects.tanks.multiplatform.panel.model.quest.daily

interface IDailyQuestModelBase {
}
