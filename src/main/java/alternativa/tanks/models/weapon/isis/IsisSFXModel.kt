package alternativa.tanks.models.weapon.isis

import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis.IIsisSFXModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.isis.IsisSFXModelBase

/**
 * Builds the isis sounds from the object's IsisSFXCC on first use and keeps them on the object.
 */
class IsisSFXModel : IsisSFXModelBase(), IIsisSFXModelBase, IIsisSFXModel {

    override val sfxData: IsisSfxData
        get() = getData(IsisSfxData::class)
                ?: initParam.run { IsisSfxData(idleSound.audioData, healingSound.audioData, damagingSound.audioData) }
                        .also { putData(IsisSfxData::class, it) }
}
