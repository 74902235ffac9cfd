/*
 * Stand-in for an audio device: a silent Clip. It keeps the frames it is opened with and plays
 * them for their real length, as often as loop() asks, sending START and STOP events.
 */
package audiodevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;

final class SilentClip extends SilentLine implements Clip {

    private static final Timer PLAYBACK = new Timer("Silent device", true);

    private byte[] data = new byte[0];
    private long frames;
    /** The frame playing started from, or the one it stopped at. */
    private long position;
    private long startedAt;
    private int loops;
    private TimerTask end;

    SilentClip(Line.Info info) {
        super(info);
    }

    public void open(AudioInputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = stream.read(buffer)) > 0;) {
            bytes.write(buffer, 0, read);
        }
        open(stream.getFormat(), bytes.toByteArray(), 0, bytes.size());
    }

    public synchronized void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
        this.format = format;
        this.data = Arrays.copyOfRange(data, offset, offset + bufferSize);
        this.bufferSize = bufferSize;
        frames = bufferSize / format.getFrameSize();
        position = 0;
        open = true;
    }

    public void start() {
        loop(0);
    }

    /** Plays on from the position, then count more times from the start. */
    public synchronized void loop(int count) {
        if (open && !running) {
            loops = count;
            running = true;
            play();
            send(LineEvent.Type.START);
        }
    }

    private void play() {
        startedAt = System.nanoTime();
        if (end != null) {
            end.cancel();
        }
        end = null;
        if (loops != LOOP_CONTINUOUSLY) {
            end = new TimerTask() {
                public void run() {
                    ended(this);
                }
            };
            PLAYBACK.schedule(end, microseconds(frames - position + loops * frames) / 1000);
        }
    }

    private synchronized void ended(TimerTask task) {
        if (running && end == task) {
            running = false;
            position = frames;
            send(LineEvent.Type.STOP);
        }
    }

    public synchronized void stop() {
        if (running) {
            position = getLongFramePosition();
            running = false;
            if (end != null) {
                end.cancel();
            }
            send(LineEvent.Type.STOP);
        }
    }

    public synchronized long getLongFramePosition() {
        if (!running) {
            return position;
        }
        if (frames == 0) {
            return 0;
        }
        long played = (long) ((System.nanoTime() - startedAt) / 1e9 * format.getFrameRate());
        return (position + played) % frames;
    }

    public int getFrameLength() {
        return (int) frames;
    }

    public long getMicrosecondLength() {
        return format == null ? 0 : microseconds(frames);
    }

    public synchronized void setFramePosition(int frame) {
        position = frame;
        if (running) {
            play();
        }
    }

    public void setMicrosecondPosition(long microseconds) {
        setFramePosition((int) (microseconds * format.getFrameRate() / 1000000));
    }

    /**
     * Loop points are ignored here, so loop() always repeats the whole clip, whereas Java Sound's
     * Clip repeats only the section between the points set.
     */
    public void setLoopPoints(int start, int end) {
    }
}
