/*
 * Declares no members; GPUDetectorModelBase casts itself to this type during construction.
 */
package projects.tanks.multiplatform.commons.models.gpu

interface IGPUDetectorModelBase
