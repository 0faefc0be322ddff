/*
 * Declares the Telegram entrance model for the client; it has no behaviour beyond its base class.
 */
package tanks.client.html5.lobby.models.other

import projects.tanks.multiplatform.entrance.model.entrance.telegram.ITelegramEntranceModelBase
import projects.tanks.multiplatform.entrance.model.entrance.telegram.TelegramEntranceModelBase

class TelegramEntranceModel: TelegramEntranceModelBase(), ITelegramEntranceModelBase
