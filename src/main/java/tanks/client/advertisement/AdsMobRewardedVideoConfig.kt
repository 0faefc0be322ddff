/*
 * Process-wide rewarded-video ad settings. They change only through configure, whose defaults
 * restore test mode and the sample unit.
 */
package tanks.client.advertisement

object AdsMobRewardedVideoConfig {

	const val REWARDED_VIDEO_TEST_UNIT_ID = "ca-app-pub-3940256099942544/5224354917" /* google's sample rewarded unit */

	var testMode = true
		private set

	var testUnitId = REWARDED_VIDEO_TEST_UNIT_ID
		private set

	fun configure(
			testMode: Boolean = true,
			testUnitId: String = REWARDED_VIDEO_TEST_UNIT_ID
	) {
		this.testMode = testMode
		this.testUnitId = testUnitId
	}
}
