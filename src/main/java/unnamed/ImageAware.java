package unnamed;

/**
 * A target an image is displayed in.
 */
public interface ImageAware {
}
