package alternativa.tanks.models.ultimate

import alternativa.tanks.entity.EntityMessage

/**
 * Sent to the tank entity when a supply or the ultimate is used while it cannot be activated.
 */
class InventoryCanNotBeActivatedMessage : EntityMessage
