package app.core3;

import android.app.Instrumentation;

// задача для эмуляции нажатия клавиши с заданным кодом
public final class KeySender implements Runnable{

    public final int keyCode;

    // конструктор
    public KeySender(int keycode) {
        this.keyCode = keycode;
    }

    @Override
    public void run() {
        try {
            // Instrumentation refuses synchronous key injection on the main thread, so run this
            // task elsewhere. Any failure is silently ignored.
            new Instrumentation().sendKeyDownUpSync(keyCode);
        }catch(Exception e){}
    }
}
