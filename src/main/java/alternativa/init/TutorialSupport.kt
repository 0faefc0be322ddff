/*
 * Decides whether the battle tutorial should run, and runs it on the space dispatcher.
 * playTutorial builds an asset file loader and uses it to load resource metadata, and it builds
 * the game types catalog from a bundled JSON asset. It registers both as OSGi services, turns on
 * the asset data provider and then runs the tutorial game. A module-level flag stops overlapping
 * runs, and the finally block resets that flag and the provider switch.
 */
package alternativa.init

import alternativa.ServiceDelegate
import alternativa.client.space
import alternativa.osgi.OSGi
import alternativa.resources.loader.impl.AndroidAssetDataProviderFactory
import alternativa.tanks.AndroidAssetFileLoader
import alternativa.tanks.battle.tutorial.TutorialGame
import android.content.Context
import com.minofen.redux.model.ReduxToModelGateway
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.client.gametypes.GameTypesCatalog
import platform.client.resource.ResourceMetadataRegistry
import tanks.client.html5.lobby.redux.TOState

/**
 * Set before any setup and cleared in finally, so a run that fails still allows a later retry.
 */
private var isTutorialActive: Boolean = false
private val context: Context by ServiceDelegate(Context::class, null)
private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

fun shouldPlayTutorial(): Boolean {
    return !gateway.store.state.battleTutorialState.isTutorialComplete
}

suspend fun playTutorial() {
    return withContext(Dispatchers.space) {
        // Only one tutorial session may run at a time
        if (isTutorialActive) {
            throw RuntimeException("Tutorial already running")
        } else {
            isTutorialActive = true
            try {
                val assets = context.assets
                val fileLoader = AndroidAssetFileLoader(assets)
                val tutorialGame = TutorialGame(fileLoader)
                val resourceMetadataRegistry = ResourceMetadataRegistry.load(fileLoader)
                val gameTypesJson = loadAssetFile("config/gametypes.json")
                val gameTypesCatalog = GameTypesCatalog.create(gameTypesJson)
                OSGi.getInstance().registerService(GameTypesCatalog::class, gameTypesCatalog)
                OSGi.getInstance().registerService(ResourceMetadataRegistry::class, resourceMetadataRegistry)
                // The provider is switched on only for the span of run(), and the finally block
                // switches it off again.
                AndroidAssetDataProviderFactory.isEnabled = true
                tutorialGame.run()
            } finally {
                isTutorialActive = false
                AndroidAssetDataProviderFactory.isEnabled = false
            }
        }
    }
}

private fun loadAssetFile(path: String): String {
    val inputStream = context.assets.open(path)
    val streamReader = InputStreamReader(inputStream)
    // use closes the reader, and with it the asset stream, even when reading throws; the text is
    // decoded with the platform default charset.
    return streamReader.use {
        it.readText()
    }
}
