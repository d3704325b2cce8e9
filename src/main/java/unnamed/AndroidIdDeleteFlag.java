/*
 * Exposes one boolean flag through the FlagProvider get method, read from the measurement content
 * URI with a default of true; the flags are created once, when the class loads.
 */
package unnamed;

public final class AndroidIdDeleteFlag implements FlagProvider {
    public static final Flag<Boolean> deleteFlag;

    @Override
    public final boolean get() {
        return deleteFlag.get().booleanValue();
    }

    static {
        FlagFactory flagFactory = new FlagFactory(FlagUtil.getContentUri("com.google.android.gms.measurement"));
        deleteFlag = flagFactory.createFlag("measurement.androidId.delete_feature", true);
        flagFactory.createFlag("measurement.log_androidId_enabled", false);
    }
}
