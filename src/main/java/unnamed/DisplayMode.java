package unnamed;

/**
 * How InAppDialog shows its list: as a centred dialog or as a bottom sheet.
 */
public enum DisplayMode {
    DIALOG,
    BOTTOM_SHEET
}
