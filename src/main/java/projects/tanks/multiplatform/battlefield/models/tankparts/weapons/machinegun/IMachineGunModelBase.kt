/*
 * Client-side interface that the machine gun model base casts itself to.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun

interface IMachineGunModelBase
