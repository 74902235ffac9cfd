/*
 * Wraps the one socket, whose thread starts as soon as this manager is built.
 */
package Communication;

import BririRo.GameManagement;

public class CommManager
{   
    private CommSocket socket;
    
    public CommManager(GameManagement management)
    {
        socket = new CommSocket(management, 0,0,0);
    }
    
    public CommSocket getCommSocket()
    {
        return socket;
    }
}
