package projects.tanks.multiplatform.garage.skins

/**
 * Interface used for communication between server and client.
 */
public interface IMountShotSkinModelBase
