/*
 * Finds the first audio track of a video with MediaExtractor and feeds its compressed samples
 * straight into an MP4 MediaMuxer, so nothing is decoded or re-encoded. Output goes to tempPath
 * first and is renamed to outPath only after the muxer has stopped. Any exception returns false,
 * and both native objects are released in finally whatever the outcome.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Copies a video's sound track, without re-encoding, into an audio file usable as a ringtone.
 */
public class AudioExtractor {
    private static final String TAG = "AudioExtractor";

    /**
     * Writes the sound of videoPath to tempPath, then moves it to outPath. False when the video has
     * no sound or cannot be read.
     */
    public static boolean extract(String videoPath, String outPath, String tempPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(videoPath);
            MediaFormat format = null;
            // The loop stops at the first audio track; only that track is selected, so
            // readSampleData returns samples from no other track.
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    format = trackFormat;
                    extractor.selectTrack(i);
                }
            }
            if (format == null) {
                return false;
            }
            muxer = new MediaMuxer(tempPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = muxer.addTrack(format);
            muxer.start();
            // The buffer must hold the largest sample. When the format doesn't say how large that
            // is, 1 << 20 = 1048576 bytes is used.
            ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // readSampleData returns a negative size at the end of the stream, which ends the
            // loop.
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = extractor.getSampleTime();
                // Sync samples are flagged as key frames for the muxer; all other samples get
                // flags 0.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(track, buffer, info);
                extractor.advance();
            }
            // stop finalizes the MP4 container; before it, the file is not complete.
            muxer.stop();
            // renameTo returns false when the move can't be done, for example across file systems,
            // and that false becomes the method's result.
            return new File(tempPath).renameTo(new File(outPath));
        } catch (Exception e) {
            LogUtil.d(TAG, "can't extract the sound of " + videoPath + ": " + e);
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                // release can throw, for example after a failed start or stop; the error is
                // swallowed so the result already chosen stands.
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }
}
