/*
 * Holds the lootbox model's constructor data: one flag saying whether ads are available, false by
 * default.
 */
package projects.tanks.multiplatform.panel.model.videoads.containers

open class VideoAdsMobileLootBoxCC(var adsAvailable : Boolean = false) {
	override fun toString() : String {
		var s = "VideoAdsMobileLootBoxCC [adsAvailable = $adsAvailable "
		return "$s]"
	}
}
