package unnamed;

/**
 * Told what the user chose in a confirmation dialog. onConfirmed and onClosed hand on to onConfirm
 * and onDismiss, so a callback overrides the pair it is written against.
 */
public interface ConfirmCallback {
    default void onConfirm() {
    }

    default void onDismiss() {
    }

    default void onCancel() {
    }

    default void onConfirmed() {
        onConfirm();
    }

    default void onClosed() {
        onDismiss();
    }
}
