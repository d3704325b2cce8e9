/*
 * Single-method callback that receives an ActionEvent together with the BaseFragment it concerns.
 */
package unnamed;

public interface ActionHandler {
    void handle(ActionEvent action, BaseFragment fragment);
}
