/*
 * Runs a background thread that connects to a TCP port on the local host and keeps reading
 * messages ending in '?'. Each message carries four ':'-prefixed integers that become x, y, z and
 * checkSum for the getters. If the connection cannot be opened, the thread just closes down. If
 * the stream ends or a message cannot be parsed, it sets destroyed, returns the UI to the main
 * menu and closes the streams. sendExit writes on the same connection from the caller's thread.
 */
package Communication;

import BririRo.GameManagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

public class CommSocket implements Runnable
{    
    private SocketConnection connection = null;    
    private OutputStream outputStream = null;
    private InputStream inputStream = null;    
    private boolean connected = false;
    /**
     * Last byte read; -1 marks end of stream or a failure and ends the thread.
     */
    private int lastChar = 0;
    private StringBuffer buffer = null;  

    // Written by the socket thread, read by the game thread.
    private volatile int x = 0;
    private volatile int y = 0;
    private volatile int z = 0;     
    private volatile int checkSum = 0;        
    /**
     * Index where the next parseValue search starts; it is reset to 0 after each message.
     */
    private int position = 0;    
    private boolean destroyed = false;
    private GameManagement management;
        
    public CommSocket(GameManagement management, int _x, int _y, int _z)
    {
        this.management = management;
        x = _x;
        y = _y;
        z = _z;    
        
        checkSum =0;
        
        // The reader thread starts inside the constructor, so the socket opens as soon as
        // CommManager is built.
        Thread thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public boolean isConnected()
    {
        return connected;
    }
    
    public int getX()
    {
        return x;
    }
    
    public int getY()
    {
        return y;
    }
        
    public int getZ()
    {
        return z;
    }

    public int getCheckSum()
    {
        return checkSum;
    }
    
    /**
     * Writes a fixed four-byte message. outputStream is null if the connection never opened, and
     * the write then throws; exitGame catches that.
     */
    public void sendExit()
        throws java.io.IOException
    {    
        byte[] buf = new byte[4];
        buf[0] = 69;
        buf[1] = 120;    
        buf[2] = 105;
        buf[3] = 116;
            
        outputStream.write(buf);
        outputStream.flush();
    }    
            
    public void run()
    {    
        if ( ! connected)
        {                                                                    
            int socketPort = 7373;            

            try
            {                
                connection = (SocketConnection)Connector.open("socket://127.0.0.1:" + socketPort);
                outputStream = connection.openOutputStream();
                inputStream = connection.openInputStream();    
                connected = true;        
            }
            catch (IOException ex) 
            {
                destroyed = true;
            }
        }
                                    
        while ( ! destroyed )
        {            
            lastChar = 0;                
            buffer = new StringBuffer();
                                    
            try
            {                
                // Reads one message byte by byte up to '?', which is consumed but not stored.
                while ( (lastChar = inputStream.read()) != '?' && lastChar != -1)
                {                    
                    buffer.append ((char)lastChar);        
                }
                                
                if (lastChar != -1) 
                {                    
                    // Puts the terminator back so the end scan for the last field in parseValue
                    // stops on it.
                    buffer.append('?');                    
                 
                    String input = buffer.toString();
                    System.out.println(input);
                    // The fields are read in order. For "X:12#Y:-3#Z:7#C:16?" the first call cuts
                    // "12" and leaves position at the '#' at index 4, and the next three calls
                    // give -3, 7 and 16.
                    x = parseValue(input);
                    y = parseValue(input);
                    z = parseValue(input);
                    checkSum = parseValue(input);
                    position = 0;                                                                
                }
            } 
            catch(Exception e) 
            {
                // A failed stream, or a message without four numeric fields, ends the link.
                lastChar = -1;
            }                                                        
            if (lastChar == -1) 
            {    
                destroyed = true;
                // Runs on this socket thread: the UI goes back to the main menu once the link
                // ends.
                management.getUiManager().showMainDialog();
                break;
            }
            
            buffer = null;                            
            // Lets other threads run between messages.
            Thread.yield();            
        }                    

        try 
        {
            // The streams are null when the connection could not be opened.
            if (outputStream != null)
                outputStream.close();
            if (inputStream != null)
                inputStream.close();
            if (connection != null)
                connection.close();        
            connected = false;
        } 
        catch (IOException ex) 
        {
        }    
    }
    
    public boolean isDestroyed()
    {
        return destroyed;
    }
        
    /**
     * Takes the text between the next ':' at or after position and the following '#' or '?', then
     * moves position to that terminator. The message must hold four such numeric fields, otherwise
     * charAt or Integer.valueOf throws and run ends the link.
     */
    private int parseValue(String input)    
    {        
        int substringBegin;
        int substringEnd;
        for(substringBegin = position; buffer.charAt(substringBegin) != ':';substringBegin++) {}
        for(substringEnd = substringBegin; buffer.charAt(substringEnd) != '#' && buffer.charAt(substringEnd) != '?'; substringEnd++) {}

        position=substringEnd;
        
        return Integer.valueOf(input.substring(substringBegin+1,substringEnd)).intValue();
    }
}
