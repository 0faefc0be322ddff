/*
 * Declares the six calls the server can make on the client side of the partner model;
 * CompositePartnerModelBase.invoke dispatches each one by method id.
 */
package projects.tanks.multiplatform.entrance.model.entrance.partners

import alternativa.client.type.IGameObject

public interface ICompositePartnerModelBase {
    public fun linkAlreadyExists(): Unit

    public fun loginFailed(): Unit

    public fun setPartnerObject(partnerObject: IGameObject): Unit

    public fun showTutorial(): Unit

    public fun startPartnerRegistration(): Unit

    public fun wrongPassword(): Unit
}
