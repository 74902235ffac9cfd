package Music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/**
 * Job 12: the clips SoundManager loads decode through Java Sound, as MicroEmulator's players read
 * them. This machine has no audio device, so no player can open a line here.
 */
public class SoundManagerTest {

    @Test
    public void mp3ClipsDecodeAndTheMidiLoopReadsAsASequence() throws Exception {
        String[] clips = {"/Sounds/MainMenu.mp3", "/Sounds/SplashScreen.mp3", "/Sounds/NewGame.mp3"};
        for (int i = 0; i < clips.length; i++) {
            AudioInputStream mp3 = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(SoundManager.class.getResourceAsStream(clips[i])));
            AudioFormat mpeg = mp3.getFormat();
            AudioFormat pcm = new AudioFormat(mpeg.getSampleRate(), 16, mpeg.getChannels(), true, false);
            AudioInputStream decoded = AudioSystem.getAudioInputStream(pcm, mp3);
            assertTrue(clips[i], decoded.read(new byte[4096]) > 0);
        }
        assertEquals(96, MidiSystem.getSequence(SoundManager.class.getResourceAsStream("/Sounds/Night.mid"))
                .getTickLength());
    }
}
