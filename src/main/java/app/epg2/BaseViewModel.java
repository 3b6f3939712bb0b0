/*
 * Empty androidx ViewModel base that NotificationsLoader extends.
 */
package app.epg2;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {}
