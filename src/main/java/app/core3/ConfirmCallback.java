package app.core3;

/**
 * The answer to a confirm dialog (AndroidUtils.showConfirmDialog): onExit for the confirm button,
 * onCancel for the other one.
 */
public interface ConfirmCallback extends ExitCallback {
}
