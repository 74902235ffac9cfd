/*
 * Stand-in for an audio device: what the silent sound card's clips and lines share. Its
 * positions are worked out from the frames and the format's frame rate.
 */
package audiodevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

abstract class SilentLine implements DataLine {

    private final Line.Info info;
    private final List<LineListener> listeners = new CopyOnWriteArrayList<LineListener>();
    AudioFormat format;
    int bufferSize;
    boolean open, running;

    SilentLine(Line.Info info) {
        this.info = info;
    }

    long microseconds(long frames) {
        return (long) (frames * 1000000.0 / format.getFrameRate());
    }

    void send(LineEvent.Type type) {
        LineEvent event = new LineEvent(this, type, getLongFramePosition());
        for (LineListener listener : listeners) {
            listener.update(event);
        }
    }

    public Line.Info getLineInfo() {
        return info;
    }

    public void open() {
        open = true;
    }

    public void close() {
        stop();
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isActive() {
        return running;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Always the whole buffer, unlike Java Sound, where available counts only the bytes that can
     * be written without blocking.
     */
    public int available() {
        return bufferSize;
    }

    /**
     * Returns at once, whereas Java Sound's drain blocks until the queued data has played.
     */
    public void drain() {
    }

    public void flush() {
    }

    public int getFramePosition() {
        return (int) getLongFramePosition();
    }

    public long getMicrosecondPosition() {
        return format == null ? 0 : microseconds(getLongFramePosition());
    }

    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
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

    public void addLineListener(LineListener listener) {
        listeners.add(listener);
    }

    public void removeLineListener(LineListener listener) {
        listeners.remove(listener);
    }
}
