/*
 * Stand-in for an audio device: a silent sound card for Java Sound, for machines that have none.
 * It offers one mixer whose clips and lines play for the real length of their frames, unheard.
 */
package audiodevice;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider {

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {SilentMixer.INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        if (!isMixerSupported(info)) {
            throw new IllegalArgumentException("Mixer not supported: " + info);
        }
        return SilentMixer.MIXER;
    }
}
