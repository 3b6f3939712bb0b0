package app.core3;

/**
 * Result of an exit prompt: either cancel or exit.
 */
public interface ExitCallback {
    void onCancel();
    void onExit();
}
