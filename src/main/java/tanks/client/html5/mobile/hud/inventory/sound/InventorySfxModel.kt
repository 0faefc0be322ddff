/*
 * Acts as a tank config provider. For each tank it reads the model's init params and builds one
 * InventorySoundComponent.Params from the audio data of the nine supply sounds, the local flag and
 * the spaces platform handler. It then registers a config that creates the component on the tank.
 */
package tanks.client.html5.mobile.hud.inventory.sound

import alternativa.ServiceDelegate
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.tank.TankConfigProvider
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.battlefield.models.inventory.sfx.IInventorySfxModelBase
import projects.tanks.multiplatform.battlefield.models.inventory.sfx.InventorySfxModelBase

/**
 * Gives every tank an InventorySoundComponent with the battle's supply sounds.
 */
class InventorySfxModel : InventorySfxModelBase(), IInventorySfxModelBase, TankConfigProvider {
    /**
     * Looked up on first use and handed to every component this model configures.
     */
    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    override fun collectTankConfig(configCollector: EntityConfigCollector, isLocal: Boolean) {
        val params = with(initParam) {
            InventorySoundComponent.Params(
                    healingSound = healingSound.audioData,
                    daOnSound = daOnSound.audioData,
                    ddOnSound = ddOnSound.audioData,
                    nitroOnSound = nitroOnSound.audioData,
                    daOffSound = daOffSound.audioData,
                    ddOffSound = ddOffSound.audioData,
                    nitroOffSound = nitroOffSound.audioData,
                    readySound = readySound.audioData,
                    notReadySound = notReadySound.audioData,
                    isLocal = isLocal,
                    handler = spaceHandler
            )
        }
        // The params are built once per call and captured by this closure. The component is
        // created only when the config runs on a tank.
        configCollector.addConfig { tank ->
            tank.createComponent(InventorySoundComponent::class) { init(params) }
        }
    }
}
