/*
 * Gives the current BaseApplication timestamp in whole seconds for token replacement.
 */
package app.catchup;

import com.seltelor.lazyiptvdeluxe.BaseApplication;

public class NowSecondsValue implements UrlTemplate.ValueProvider {
    public NowSecondsValue(UrlTemplate template) {
    }

    @Override
    public String getValue() {
        return String.valueOf(BaseApplication.getTimestamp() / 1000);
    }
}
