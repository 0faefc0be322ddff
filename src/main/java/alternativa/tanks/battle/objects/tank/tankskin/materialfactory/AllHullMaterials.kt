/*
 * Pairs the normal and dead hull skin materials.
 */
package alternativa.tanks.battle.objects.tank.tankskin.materialfactory

import alternativa.tanks.battle.objects.tank.tankskin.HullSkinMaterials

class AllHullMaterials(val normal: HullSkinMaterials, val dead: HullSkinMaterials)
