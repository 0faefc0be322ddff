/*
 * Empty marker type that TelegramEntranceModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.entrance.model.entrance.telegram

interface ITelegramEntranceModelBase
