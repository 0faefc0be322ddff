/*
 * Shared scratch vector, no-op position provider and timing constants for title components.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.math.Vector3

internal val titlePosition = Vector3()
internal val positionProviderStub: (Vector3) -> Unit = {}

internal const val SHOW_HIDE_TIME_MS = 500f
internal const val INFINITE_DURATION = Int.MAX_VALUE / 2
