/*
 * Stand-in for an audio device: the silent sound card's mixer. It hands out a Clip or a
 * SourceDataLine for any PCM format, unless one of the JDK's own mixers, a real sound card,
 * offers that line.
 */
package audiodevice;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

final class SilentMixer implements Mixer {

    static final Mixer.Info INFO = new Mixer.Info("Silent device", "stand-in",
            "Audio device stand-in: plays in time, unheard", "1.0") {
    };
    static final SilentMixer MIXER = new SilentMixer();

    private static final List<Mixer> SOUND_CARDS = soundCards();
    private static final Line.Info[] LINES = {new Line.Info(Clip.class), new Line.Info(SourceDataLine.class)};

    public boolean isLineSupported(Line.Info info) {
        if (info.getLineClass() != Clip.class && info.getLineClass() != SourceDataLine.class) {
            return false;
        }
        if (info instanceof DataLine.Info) {
            AudioFormat[] formats = ((DataLine.Info) info).getFormats();
            for (int i = 0; i < formats.length; i++) {
                AudioFormat.Encoding encoding = formats[i].getEncoding();
                if (!encoding.equals(AudioFormat.Encoding.PCM_SIGNED)
                        && !encoding.equals(AudioFormat.Encoding.PCM_UNSIGNED)) {
                    return false;
                }
            }
        }
        return !onSoundCard(info);
    }

    /** Java Sound asks the class path's providers first; a real sound card keeps its lines. */
    private static boolean onSoundCard(Line.Info info) {
        for (Mixer card : SOUND_CARDS) {
            if (card.isLineSupported(info)) {
                return true;
            }
        }
        return false;
    }

    /** The mixers of the JDK's own providers, looked up once. */
    private static List<Mixer> soundCards() {
        List<Mixer> cards = new ArrayList<Mixer>();
        for (MixerProvider provider : ServiceLoader.loadInstalled(MixerProvider.class)) {
            Mixer.Info[] mixers = provider.getMixerInfo();
            for (int i = 0; i < mixers.length; i++) {
                cards.add(provider.getMixer(mixers[i]));
            }
        }
        return cards;
    }

    public Line getLine(Line.Info info) {
        if (!isLineSupported(info)) {
            throw new IllegalArgumentException("Line not supported: " + info);
        }
        return info.getLineClass() == Clip.class ? new SilentClip(info) : new SilentSourceDataLine(info);
    }

    public int getMaxLines(Line.Info info) {
        return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    public Mixer.Info getMixerInfo() {
        return INFO;
    }

    public Line.Info[] getSourceLineInfo() {
        return LINES.clone();
    }

    public Line.Info[] getTargetLineInfo() {
        return new Line.Info[0];
    }

    public Line.Info[] getSourceLineInfo(Line.Info info) {
        return isLineSupported(info) ? new Line.Info[] {info} : new Line.Info[0];
    }

    public Line.Info[] getTargetLineInfo(Line.Info info) {
        return new Line.Info[0];
    }

    /**
     * Empty even while lines from this mixer are open, whereas Java Sound's getSourceLines lists
     * the open source lines.
     */
    public Line[] getSourceLines() {
        return new Line[0];
    }

    public Line[] getTargetLines() {
        return new Line[0];
    }

    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("Synchronization not supported");
    }

    public void unsynchronize(Line[] lines) {
        throw new IllegalArgumentException("Synchronization not supported");
    }

    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
        return false;
    }

    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    /**
     * Opening and closing do nothing and isOpen always gives true, unlike the JDK's mixers, which
     * report closed until opened.
     */
    public void open() {
    }

    public void close() {
    }

    public boolean isOpen() {
        return true;
    }

    public Control[] getControls() {
        return new Control[0];
    }

    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    /**
     * Listeners are dropped, so no open or close events are ever sent.
     */
    public void addLineListener(LineListener listener) {
    }

    public void removeLineListener(LineListener listener) {
    }
}
