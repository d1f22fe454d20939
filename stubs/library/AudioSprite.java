// Stand-in for the course library's library.AudioSprite, written from this program's calls alone.
package library;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * A sound that starts playing once the tick reaches its start time.
 */
public class AudioSprite {

	private Clip clip;
	private int startTime;
	private boolean started;

	public AudioSprite(InputStream in, int startTime)
			throws IOException, LineUnavailableException, UnsupportedAudioFileException {
		this.startTime = startTime;
		AudioInputStream stream = AudioSystem.getAudioInputStream(in);
		AudioFormat format = stream.getFormat();
		if (!format.getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED)) {
			AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
					format.getSampleRate(), 16, format.getChannels(), format.getChannels() * 2,
					format.getSampleRate(), false);
			stream = AudioSystem.getAudioInputStream(pcm, stream);
		}
		clip = AudioSystem.getClip();
		clip.addLineListener(event -> {
			if (event.getType() == LineEvent.Type.STOP) {
				clip.close();
			}
		});
		clip.open(stream);
	}

	public void handleTick(int millis) {
		if (!started && millis >= startTime) {
			started = true;
			clip.start();
		}
	}
}
