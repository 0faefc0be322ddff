/*
 * Mutable listener position and facing axis that Panner reads when panning.
 */
package alternativa.audio.service

import alternativa.math.Vector3

class AudioListener {

    val position = Vector3(0f, 0f, 0f)

    val orientation = Vector3(1f, 0f, 0f)

}
