/*
 * Declares an empty interface; unlike the other IPC interfaces here, it does not extend
 * IInterface.
 */
package auth.ipc;

public interface AuthMarker
{
    
}
