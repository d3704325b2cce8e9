/*
 * Two boolean queries an implementation answers to say whether each flag is on.
 */
package unnamed;

public interface FeatureFlags {
  boolean isFirstFlagEnabled();
  boolean isSecondFlagEnabled();
}
