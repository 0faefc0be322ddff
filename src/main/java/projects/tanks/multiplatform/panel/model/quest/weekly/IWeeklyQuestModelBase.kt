/*
 * Declares no methods; weekly quest model subclasses must implement it.
 */
package projects.tanks.multiplatform.panel.model.quest.weekly

interface IWeeklyQuestModelBase
