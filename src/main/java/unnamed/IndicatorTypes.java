package unnamed;

/**
 * Names of the loading indicator styles a banner picks from.
 */
public final class IndicatorTypes {
    public static final String[] INDICATORS = {
            "BallPulseIndicator",
            "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator",
            "BallSpinFadeLoaderIndicator",
            "SquareSpinIndicator",
            "LineScalePulseOutRapidIndicator",
            "LineScalePartyIndicator",
            "PacmanIndicator"
    };
}
