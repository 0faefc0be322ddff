/*
 * Exposes the tank's resistance list, taken from the init parameters, through the TankResistances
 * interface so battle code can read it.
 */
package tanks.client.html5.mobile.hud.model.resistance

import alternativa.tanks.models.tank.resistance.TankResistances

import projects.tanks.multiplatform.battlefield.models.user.resistance.ITankResistancesModelBase
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistance
import projects.tanks.multiplatform.battlefield.models.user.resistance.TankResistancesModelBase

class TankResistancesModel : TankResistancesModelBase(), ITankResistancesModelBase, TankResistances {

    /**
     * Reads initParam on every call, with no separate copy kept.
     */
    override fun getResistances(): List<TankResistance> = initParam.resistances
}
