/*
 * Exposes a Tanks3DSResource through the read-only property resource3DS.
 */
package projects.tanks.resources.model

import projects.tanks.resources.types.Tanks3DSResource

interface IObject3DS {

	val resource3DS: Tanks3DSResource
}
