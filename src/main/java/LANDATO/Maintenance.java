package LANDATO;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

//Maintenance class will be used to load images

public class Maintenance {
        
    //Static loading method
    public static Image loadImage(String filename, Hashtable hashtable) {
        
        //Filename is the name of the file
        if (filename == null) 
            return null;
        
        //Hashtable is needed to store the images
        if (hashtable == null) 
            return null;
        
        //Check if the requested file is already in the hashtable
        if (hashtable.containsKey(filename)) 
            return (Image) hashtable.get(filename);
        
        //Load the image resource and cache it
        try {
            // The cache key is the bare name, and the resource path is "/" + name + ".png", so
            // "hero" loads "/hero.png". A null name or a null table returns null before any load.
            // A failed load caches nothing, so the next call tries again.
            hashtable.put(filename,Image.createImage("/"+filename+".png"));
            return (Image) hashtable.get(filename);
        }
        catch (Exception ex) {
                System.out.println("Image LError! Can not load image: "+filename+":"+ex);
        }
        
        // Reached only when loading failed.
        return null;
    }
}
