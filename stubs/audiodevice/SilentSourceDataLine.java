/*
 * Stand-in for an audio device: a silent SourceDataLine. write() takes as long as the written
 * frames last, so that a writer such as the JDK's software synthesizer keeps real time.
 */
package audiodevice;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.SourceDataLine;

final class SilentSourceDataLine extends SilentLine implements SourceDataLine {

    private long written;

    SilentSourceDataLine(Line.Info info) {
        super(info);
    }

    public void open(AudioFormat format) {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    /** Without a size asked for, the buffer holds half a second. */
    public void open(AudioFormat format, int bufferSize) {
        this.format = format;
        this.bufferSize = bufferSize > 0 ? bufferSize : (int) (format.getFrameRate() / 2) * format.getFrameSize();
        open = true;
    }

    public void start() {
        if (open && !running) {
            running = true;
            send(LineEvent.Type.START);
        }
    }

    public void stop() {
        if (running) {
            running = false;
            send(LineEvent.Type.STOP);
        }
    }

    public int write(byte[] data, int offset, int length) {
        int frames = length / format.getFrameSize();
        try {
            long micros = microseconds(frames);
            Thread.sleep(micros / 1000, (int) (micros % 1000) * 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        written += frames;
        return frames * format.getFrameSize();
    }

    public long getLongFramePosition() {
        return written;
    }
}
