/*
 * Entity message that carries an integer count of drone batteries.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.tanks.entity.EntityMessage

class DroneBatteriesAmountMessage(val amount: Int) : EntityMessage
