package unnamed;

/**
 * An action handed to an ActionHandler.
 */
public interface ActionEvent {
}
