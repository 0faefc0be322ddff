/*
 * Empty callback interface; MobileQuestModelBase casts itself to it when constructed.
 */
package projects.tanks.multiplatform.panel.model.mobilequest.quest

interface IMobileQuestModelBase {}
