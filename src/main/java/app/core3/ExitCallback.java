package app.core3;

/**
 * Result of an exit prompt: either cancel or exit.
 */
public interface ExitCallback {
    void onCancel();
    default void onExit() {
        onConfirm();
    }

    /**
     * The name some confirm dialogs' callers give onExit.
     */
    default void onConfirm() {
    }
}
