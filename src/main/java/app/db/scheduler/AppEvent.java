package app.db.scheduler;

/**
 * Each value is a key in EventData. An event counts as pending while its key is present, whatever
 * value it holds.
 */
public enum AppEvent {
     refreshUI,                     //обновить интерфейс
     refreshDashboard,              //обновить информаци на ... экране
     refreshDashboardParentControl, //обновить информаци на экране
     refreshDrawerParentControl,    //обновить информаци на экране
     refreshEpgs,                    //обновить программы передач для каналов
     refreshNotifications,           //обновить уведомления
}
