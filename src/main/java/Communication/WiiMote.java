/*
 * Talks to a TCP socket on the local host from a background thread started by newThread. The
 * thread reads newline-terminated state lines and turns each into ten button flags and three float
 * values, x, y and z, held in fields for the getters. After each line it sends any LED or rumble
 * data queued since the line before. setLed and setRumble only queue data, so output waits for the
 * next input line. The loop runs until end of stream or an error, then closes the connection and
 * clears isConnected.
 */
package Communication;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public class WiiMote implements Runnable 
{
    private InputStream inStream;
    private OutputStream outStream;
    private StreamConnection connection;    
    /**
     * Set by setLed and setRumble from any thread, and cleared by the reader thread when it sends
     * the data.
     */
    private boolean ledDirty, rumbleDirty;
    private boolean connected;
    
    private boolean pressedA = false;
    private boolean pressedB = false;
    private boolean pressedUp = false;
    private boolean pressedDown = false;
    private boolean pressedLeft = false;    
    private boolean pressedRight = false;
    private boolean pressed1 = false;
    private boolean pressed2 = false;    
    private boolean pressedPlus = false;
    private boolean pressedMinus = false;
    /**
     * Filtered values handed to the getters; the raw fields hold the last parsed reading.
     */
    private float x = 0.0f,y = 0.0f,z = 0.0f;
    private float rawx = 0.0f,rawy = 0.0f,rawz = 0.0f;
    /**
     * Minimum change in magnitude before a new reading replaces x, y or z.
     */
    private float threshold = 0.1f;
    private byte ledData[] = new byte[4];
    private byte rumbleData[] = new byte[1];
    
    /**
     * run does all the I/O, so this method must be called for the getters to change and for LED or
     * rumble data to be sent.
     */
    public void newThread()
    {
        Thread thread = new Thread(this);
        thread.start();        
    }
    
    public float getX(){return x;}
    public float getY(){return y;}    
    public float getZ(){return z;}
    
    public boolean isPressed_A(){return pressedA;}
    public boolean isPressed_B(){return pressedB;}
    public boolean isPressed_Up(){return pressedUp;}
    public boolean isPressed_Down(){return pressedDown;}
    public boolean isPressed_Left(){return pressedLeft;}
    public boolean isPressed_Right(){return pressedRight;}
    public boolean isPressed_Plus(){return pressedPlus;}
    public boolean isPressed_Minus(){return pressedMinus;}
    public boolean isPressed_1(){return pressed1;}
    public boolean isPressed_2(){return pressed2;}
    public boolean isConnected(){return connected;}
    
    /**
     * Only stores one byte per LED, 1 for on and 0 for off, and marks them dirty. run writes the
     * four bytes after the next state line arrives.
     */
    public void setLed(boolean l0, boolean l1, boolean l2, boolean l3)
    {
        if(l0)
            ledData[0] = 1;
        else
            ledData[0] = 0;

        if(l1)
            ledData[1] = 1;
        else
            ledData[1] = 0;

        if(l2)
            ledData[2] = 1;
        else
            ledData[2] = 0;

        if(l3)
            ledData[3] = 1;
        else
            ledData[3] = 0;  

        ledDirty = true;
    }

    /**
     * Stores 1 or 0 and marks it dirty; run sends the single byte after the next line.
     */
    public void setRumble(boolean rumble)
    {
        if(rumble)
            rumbleData[0] = 1;
        else
            rumbleData[0] = 0;

        rumbleDirty = true;

    }   
    
    public void run() 
    {
        // Declared outside the loop so the do-while test sees the byte that ended the last read.
        int s = 0;

        try
        {
            connection = (StreamConnection)Connector.open("socket://127.0.0.1:1337");
            inStream = connection.openInputStream();
            outStream = connection.openOutputStream();
            connected = true;
            do
            {
                StringBuffer state = new StringBuffer();
                // A line ends at '\n' or at end of stream. The partial line read at end of stream
                // is still passed to parseState, which skips a line too short for the flags.
                while((s = inStream.read()) != '\n' && s != -1)
                {
                    state.append((char)s);
                }
                parseState(state.toString());
                // Each flag is cleared before its write, so a change made meanwhile goes out with
                // the next line.
                if(ledDirty)
                {
                    ledDirty = false;
                    outStream.write(ledData, 0, 4);
                    outStream.flush();
                }
                if(rumbleDirty)
                {
                    rumbleDirty = false;
                    outStream.write(rumbleData, 0, 1);
                    outStream.flush();
                }
            } 
            while(s != -1);
        }
        catch(Exception e)
        {
            // A failed connect or an I/O error lands here and still leads to the cleanup in
            // finally.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if(outStream != null)
                    outStream.close();

                if(inStream != null)
                    inStream.close();

                if(connection != null)
                    connection.close();
            }
            catch(Exception e)
            {
            }
            connected = false;
        }
    }    
    
    private static boolean parseBit(char c)
    {
        return c == '1';
    }
    
    /**
     * Line layout: ten button flags at the even indices 0 to 18, where '1' means pressed. From
     * index 20 come space-separated numbers that use ',' as the decimal mark. A line shorter than
     * 19 characters is skipped.
     */
    private void parseState(String state)
    {
        if(state.length() < 19)
            return;

        pressedA = parseBit(state.charAt(0));
        pressedB = parseBit(state.charAt(2));
        pressed1 = parseBit(state.charAt(4));
        pressed2 = parseBit(state.charAt(6));
        pressedPlus = parseBit(state.charAt(8));
        pressedMinus = parseBit(state.charAt(10));
        pressedUp = parseBit(state.charAt(12));
        pressedDown = parseBit(state.charAt(14));
        pressedLeft = parseBit(state.charAt(16));
        pressedRight = parseBit(state.charAt(18));        
    
        int token = 0; 
        int pos = 20;

        // Up to eight tokens are consumed, but the switch keeps only the first three.
        while(++token <= 8 && pos < state.length())
        {        
            StringBuffer coorstr = new StringBuffer();

            //get the numbers
            while(pos < state.length() && state.charAt(pos) != ' ')
            {
                // Example: the token "0,25" becomes "0.25" so that Float.valueOf can parse it.
                if(state.charAt(pos) == ',')
                {
                    coorstr.append('.');
                    pos++;
                }
                else
                    coorstr.append(state.charAt(pos++));
            }
            // Steps over the separating space.
            pos++;

            try
            {
                switch(token)
                {
                    // Example with threshold 0.1: if x is 0.5, a rawx of 0.65 differs by 0.15, so
                    // x becomes 0.65. A rawx of -0.55 differs by only 0.05, so x stays 0.5 even
                    // though the sign changed.
                    case 1: rawx = (Float.valueOf(coorstr.toString())).floatValue(); if(Math.abs(Math.abs(rawx)-Math.abs(x)) > threshold) x = rawx; break;
                    case 2: rawy = (Float.valueOf(coorstr.toString())).floatValue(); if(Math.abs(Math.abs(rawy)-Math.abs(y)) > threshold) y = rawy; break;
                    case 3: rawz = (Float.valueOf(coorstr.toString())).floatValue(); if(Math.abs(Math.abs(rawz)-Math.abs(z)) > threshold) z = rawz; break;
                }
            }
            catch(Exception n)
            {

            }
        }    
    }
}
