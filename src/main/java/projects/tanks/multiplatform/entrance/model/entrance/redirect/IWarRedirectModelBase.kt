/*
 * Callback that a redirect model's subclass implements to receive a URL.
 */
package projects.tanks.multiplatform.entrance.model.entrance.redirect

public interface IWarRedirectModelBase  {
public fun receiveUrl(url: String): Unit
}
