/*
 * Joins the billboard image model base class with its interface; the class body is empty, so all
 * of its behavior comes from those inherited types.
 */
package alternativa.tanks.models.battle.battlefield.billboard.billboardimage

import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage.BillboardImageModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.billboardimage.IBillboardImageModelBase

class BillboardImageModel :
    BillboardImageModelBase(),
    IBillboardImageModelBase
