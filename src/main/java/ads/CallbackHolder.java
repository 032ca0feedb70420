/*
 * Keeps the latest AdLoadListener passed to setCallback in a protected field for subclasses.
 */
package ads;

import adapter.AdLoadListener;

public abstract class CallbackHolder {
    protected AdLoadListener callback;

    public void setCallback(AdLoadListener callback) {
        this.callback = callback;
    }
}
