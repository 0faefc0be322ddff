/*
 * Declares ProgressPlaneProgram, built only from an alpha-map flag.
 */
package alternativa.tanks.models.controlpoints.hud.plane

class ProgressPlaneProgram(hasAlphaMap: Boolean)
