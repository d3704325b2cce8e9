package unnamed;

/**
 * Module that SessionDataProvider wraps; it is the SessionData.
 */
public class SessionDataModule implements SessionData {
}
