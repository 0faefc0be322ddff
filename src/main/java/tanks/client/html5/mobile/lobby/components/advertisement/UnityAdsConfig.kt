/*
 * Holds app-wide Unity Ads settings in a singleton whose properties can be written only through
 * configure, which replaces all five values in one call; any argument left out falls back to the
 * matching default constant.
 */
package tanks.client.html5.mobile.lobby.components.advertisement

import alternativa.client.timeunits.Seconds

object UnityAdsConfig {

	/**
	 * Has no value until configure runs, so reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var gameId: String
		private set

	var testMode: Boolean = true
		private set

	var adsReadyTimeout: Seconds = Seconds(ADS_READY_TIMEOUT)
		private set

	var minimumHeapSizeMb: Int = MIN_HEAP_SIZE_MB
		private set

	var minimumMemoryClass: Int = MIN_MEMORY_CLASS
		private set

	const val ADS_READY_TIMEOUT: Float = 30f

	const val MIN_HEAP_SIZE_MB: Int = 256

	const val MIN_MEMORY_CLASS: Int = 128

	fun configure(
		gameId: String,
		testMode: Boolean = true,
		adsReadyTimeout: Seconds = Seconds(ADS_READY_TIMEOUT),
		minimumHeapSizeMb: Int = MIN_HEAP_SIZE_MB,
		minimumMemoryClass: Int = MIN_MEMORY_CLASS
	) {
		this.gameId = gameId
		this.testMode = testMode
		this.adsReadyTimeout = adsReadyTimeout
		this.minimumHeapSizeMb = minimumHeapSizeMb
		this.minimumMemoryClass = minimumMemoryClass
	}
}
