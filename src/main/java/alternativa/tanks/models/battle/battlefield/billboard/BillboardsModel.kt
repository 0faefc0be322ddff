/*
 * Binds the billboards model to its base class and interface without adding any behavior of its
 * own.
 */
package alternativa.tanks.models.battle.battlefield.billboard

import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.BillboardsModelBase
import projects.tanks.multiplatform.battlefield.models.battle.battlefield.billboard.IBillboardsModelBase

class BillboardsModel : BillboardsModelBase(), IBillboardsModelBase
