/*
 * Immutable delta and coefficient pair with value-based equality and copying.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.camera

data class HorizontalSegment(val delta: Float, val coefficient: Float)
