/*
 * Adds a temperature color component to each tank and passes server temperature updates on to it.
 * At config time the component gets the heat and frost color adjustments from the color transform
 * service. Later, setTemperature finds the current object's tank entity and sends it a
 * ChangeTemperatureMessage.
 */
package alternativa.tanks.models.tank.temperature

import alternativa.ServiceDelegate
import alternativa.tanks.battle.objects.tank.tankskin.TemperatureColorTransformerComponent
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.ITankModel
import alternativa.tanks.models.tank.TankConfigProvider
import alternativa.tanks.services.colortransform.ColorTransformService
import projects.tanks.multiplatform.battlefield.models.user.temperature.ITankTemperatureModelBase
import projects.tanks.multiplatform.battlefield.models.user.temperature.TankTemperatureModelBase

class TankTemperatureModel : TankTemperatureModelBase(), ITankTemperatureModelBase, TankConfigProvider {
    val colorTransformService: ColorTransformService by ServiceDelegate()

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        // isLocal is not checked, so local and remote tanks both get this component.
        configCollector.addConfig { tank ->
            tank.createComponent<TemperatureColorTransformerComponent> {
                val hot = colorTransformService.heatColorAdjust
                val frost = colorTransformService.frostColorAdjust
                init(hot, frost)
            }
        }
    }

    override fun setTemperature(value: Float) {
        val tank: ITankModel = getCurrentObject().adapt(ITankModel::class)
        // If no tank entity exists yet, the value is dropped and not kept for later.
        tank.tankEntityOrNull?.send(ChangeTemperatureMessage(value))
    }
}
