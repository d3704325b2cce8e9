package unnamed;

/**
 * Settings of the measurement app.
 */
public interface AppSettings {
}
