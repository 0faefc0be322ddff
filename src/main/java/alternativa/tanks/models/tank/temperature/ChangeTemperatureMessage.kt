package alternativa.tanks.models.tank.temperature

import alternativa.tanks.entity.EntityMessage

/**
 * The tank's new temperature from the server: below zero is frost, above zero heat.
 */
class ChangeTemperatureMessage(val temperature: Float) : EntityMessage
