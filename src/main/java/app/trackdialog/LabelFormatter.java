/*
 * Callback contract that turns a Settings2 value into a label string.
 */
package app.trackdialog;

import settings.Settings2;

public interface LabelFormatter {
    String formatLabel(Settings2 settings);
}
