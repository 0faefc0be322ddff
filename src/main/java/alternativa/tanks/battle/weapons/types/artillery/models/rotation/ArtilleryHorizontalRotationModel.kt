/*
 * Combines its base class, that base's interface and the empty rotation interface into one type,
 * and adds nothing of its own.
 */
package alternativa.tanks.battle.weapons.types.artillery.models.rotation

import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation.ArtilleryHorizontalRotationModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation.IArtilleryHorizontalRotationModelBase

/**
 * Has no body, so all behaviour is inherited from ArtilleryHorizontalRotationModelBase.
 */
class ArtilleryHorizontalRotationModel: ArtilleryHorizontalRotationModelBase(), IArtilleryHorizontalRotationModelBase, ArtilleryHorizontalRotation {
}
