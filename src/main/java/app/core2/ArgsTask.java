/*
 * A Runnable that holds a public args array for subclasses to read; its own run does nothing.
 */
package app.core2;

public class ArgsTask implements Runnable {
    public Object[] args;
    @Override
    public void run() {}
}
