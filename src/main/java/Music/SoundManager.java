package Music;

import BririRo.GameManagement;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

//Soundclass that plays all kinds of sound by using Java ME Media API

public class SoundManager {
    
    private GameManagement gameManagement;
    
    //Few arrays for loops and sounds
    private InputStream[] loopStreams, soundStreams;
    private Player soundPlayer, loopPlayer;
    private Player[] soundPlayers, loopPlayers;
    private VolumeControl soundVolumeControl, loopVolumeControl;
    
    //Values for sound and loop volume
    private int soundVolume, loopVolume;
    
    //Booleans to check state of sound and loop
    private boolean soundEnabled, enabled;
    
    //Strings that defines the file type for sounds and loop
    private String mpegType, midiType, mimeSubtype;
    
    /**
     * Loops are loaded before sounds. The volume values set here are overwritten by the playlist
     * builders: 90 for every sound, and 100 or 20 for loops.
     */
    public SoundManager(GameManagement gameManagement) {
        
        //Initialize some variables
        this.gameManagement = gameManagement;
        
        // The array sizes fix the valid indexes: loops 0..1 and sounds 0..2. Any other index
        // throws inside the try blocks below and is ignored.
        loopStreams = new InputStream[2];
        soundStreams = new InputStream[3];
        
        soundPlayers = new Player[3];
        loopPlayers = new Player[2];
        
        soundVolume = 100;
        loopVolume = 50;
        
        soundEnabled = true;
        enabled = true;
        
        mpegType = "mpeg";
        midiType = "midi";
        // Starts as mpeg. LoadLoopTitleList switches it to midi when it loads index 1 and never
        // switches it back, so loop 0 must load before loop 1.
        mimeSubtype = mpegType;
        
        if (enabled) {
            createLoopPlaylist();
            createSoundPlaylist();
        }
    }

    //Stop all playing loops
    public void stopAllLoops() {
        if (enabled) {
            // Each player is stopped on its own, so an empty slot does not keep the others
            // playing.
            for (int i = 0; i< loopPlayers.length; i++) {
                try {
                    loopPlayers[i].stop();
                } catch (Exception ex) {
                    //Do nothing when failure return
                }
            }
        }
    }
    
    //Stop a specific loop
    public void stopLoop(int loop) {
        if (enabled) {
            try {
                loopPlayers[loop].stop();
            } catch (Exception ex) {
                //Do nothing when failure return
            }
        }
    }
    
    //Start a specific loop
    public void playLoop(int loop) {
        if (enabled) {
            //Possibility to enable sound on fly
            if( gameManagement.getUiManager().getOptionDialog().getSoundState()) {
                soundEnabled = true;
            } else {
                soundEnabled = false;
            }
            if (soundEnabled) {
                try {
                    // A slot whose load failed is null; the exception is swallowed and nothing
                    // plays.
                    loopPlayers[loop].start();
                } catch (Exception ex) {
                    //Do nothing when failure return
                }
            }
        }
    }
    
    //Play a specific sound
    public void playSound(int sound) {
        if (enabled) {
            //Possibility to enable sound on fly
            if( gameManagement.getUiManager().getOptionDialog().getSoundState()) {
                soundEnabled = true;
            } else {
                soundEnabled = false;
            }
            if (soundEnabled) {
                try {
                    soundPlayers[sound].start();
                } catch (Exception ex) {
                    //Do nothing when failure return
                }
            }
        }
    }
    
    //Stop a specific sound
    public void stopSound(int sound) {
        if (enabled) {
            try {
                soundPlayers[sound].stop();
            } catch (Exception ex) {
                //Do nothing when failure return
            }
        }
    }
    
    //Create playlist for sounds
    public void createSoundPlaylist() { 
        if (enabled) {
            //Insert path of sounds into array
            soundStreams[0] = getClass().getResourceAsStream("/Sounds/SplashScreen.mp3");
            soundStreams[1] = getClass().getResourceAsStream("/Sounds/NewGame.mp3");
            
            //Set the default sound volume
            for (int i = 0; i < soundStreams.length; i++) {
                // Every sound gets level 90, on the 0..100 scale of VolumeControl.
                soundVolume = 90;
                LoadSoundTitleList(soundStreams[i], i, soundVolume);
            }
        }
    }
    
    //Create playlist for loops
    public void createLoopPlaylist() {
        if (enabled) {
            
            //Insert path of loops into array
            loopStreams[0] = getClass().getResourceAsStream("/Sounds/MainMenu.mp3");
            loopStreams[1] = getClass().getResourceAsStream("/Sounds/Night.mid");
            
            //Set the default loop volume
            for (int i = 0; i < loopStreams.length; i++) {
                // Loop 1, the MIDI file, plays at 20. Every other loop plays at 100.
                if (i == 1) 
                    loopVolume = 20;
                else 
                    loopVolume = 100;
                
                LoadLoopTitleList(loopStreams[i], i, loopVolume);
            }
        }
    }
    
    //Setup and load the sounds to get it ready to play
    public void LoadSoundTitleList(InputStream soundStream, int soundTitleNumber, int soundVolume) {
        if (enabled) {
            try {
                // The MIME type is always audio/mpeg, whatever the stream holds.
                soundPlayer = Manager.createPlayer(soundStream, "audio/mpeg");
                // realize then prefetch bring the player to PREFETCHED, so a later start() begins
                // without loading delay.
                soundPlayer.realize();
                soundPlayer.prefetch();
                
                // getControl returns null when the player offers no volume control. The player
                // then keeps its own default level.
                soundVolumeControl = (VolumeControl) soundPlayer.getControl("VolumeControl");
                if (soundVolumeControl != null) {
                    soundVolumeControl.setLevel(soundVolume);
                }
                // The player is stored only after every earlier step succeeds. On any exception
                // the slot keeps its previous value.
                soundPlayers[soundTitleNumber] = soundPlayer;
            } catch (Exception ex) {
                //Do nothing when failure return
            }
        }
    }
    
    //Setup and load the loops to get it ready to play
    public void LoadLoopTitleList(InputStream loopStream, int loopTitleNumber, int loopVolume) {
        if (enabled) {
            // Index 1 selects midi, and that choice stays for every later call.
            if (loopTitleNumber == 1) {
                mimeSubtype = midiType;
            }
            
            try {
                loopPlayer = Manager.createPlayer(loopStream, "audio/"+ mimeSubtype);
                loopPlayer.realize();
                loopPlayer.prefetch();
                
                loopVolumeControl = (VolumeControl) loopPlayer.getControl("VolumeControl");
                if (loopVolumeControl != null) {
                    loopVolumeControl.setLevel(loopVolume);
                }
                // The player is stored before setLoopCount. A loop count of -1 makes it repeat
                // until stopped.
                loopPlayers[loopTitleNumber] = loopPlayer;
                
                //Set the loop player to play a infinite amount of loops
                loopPlayers[loopTitleNumber].setLoopCount(-1);
            } catch (Exception ex) {
                //Do nothing when failure return
            }
        }
    }
}
