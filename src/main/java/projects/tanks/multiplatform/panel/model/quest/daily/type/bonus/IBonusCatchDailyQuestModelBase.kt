/*
 * Empty marker interface required by the cast in the BonusCatchDailyQuestModelBase constructor.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.bonus

interface IBonusCatchDailyQuestModelBase {
}
