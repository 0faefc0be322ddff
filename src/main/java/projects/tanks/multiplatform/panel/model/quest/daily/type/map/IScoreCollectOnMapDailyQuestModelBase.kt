/*
 * Empty interface that ScoreCollectOnMapDailyQuestModelBase casts itself to when constructed.
 */
package projects.tanks.multiplatform.panel.model.quest.daily.type.map

interface IScoreCollectOnMapDailyQuestModelBase {

}
