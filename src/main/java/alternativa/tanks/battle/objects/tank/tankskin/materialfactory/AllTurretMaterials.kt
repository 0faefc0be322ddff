/*
 * Pairs the normal and dead turret materials.
 */
package alternativa.tanks.battle.objects.tank.tankskin.materialfactory

import alternativa.engine3d.materials.Material

class AllTurretMaterials(val normal: Material, val dead: Material)
