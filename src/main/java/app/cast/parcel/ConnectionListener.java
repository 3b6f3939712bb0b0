/*
 * Listener whose four callbacks all do nothing; subclasses override only those they need.
 */
package app.cast.parcel;

public class ConnectionListener
{
    public void onConnected()
    {
    }

    public void onConnectionSuspended(int cause)
    {
	}

    public void onStatusUpdated(int statusCode)
    {
    }

    public void onFailed(int statusCode)
    {
    }
}
