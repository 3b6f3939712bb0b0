package app.core3;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

//Класс LoadTimer запоминает время своего создания.
public class LoadTimer {

    public long _time = 0;
    //Конструктор таймера
    public LoadTimer(String eventName) {
        // A null eventName throws NullPointerException here.
        eventName.toUpperCase();
        // The timestamp is taken once, at construction.
        _time = BaseApplication.getTimestamp();
    }
}
