/*
 * Records calls to files with MediaRecorder through one shared instance. startRecord names the
 * file with a random UUID, builds its path and format from the pro, enhance and quality
 * preferences, and starts recording from the chosen audio source; if that throws, it retries once
 * with a source found by probing AudioRecord. stopRecord ends the session and hands back the same
 * UUID name. The instance holds the recorder, name and recording flag between the two calls, so
 * they must alternate: a start while recording returns an empty string.
 */
package app.model;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.eltaria.recorder.pro.MyApp;

import java.io.File;
import java.util.UUID;

public class CallRecorder {

    /**
     * True only between a successful startRecord and the matching stopRecord; it keeps a second
     * recorder from being started.
     */
    private boolean mIsRecording;
    private MediaRecorder mMediaRecorder;
    /**
     * Bare UUID of the current file, without directory or extension; this, not the full path, is
     * what startRecord and stopRecord return.
     */
    private String mRecordLocation;

    /**
     * Order in which findAudioSource probes sources; the last entry, DEFAULT, is also the result
     * when none opens.
     */
    private static final int[] mAudioSourcesToTryUsingOrder = {
            MediaRecorder.AudioSource.VOICE_CALL,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            MediaRecorder.AudioSource.DEFAULT
    };


    /**
     * Rates findAudioRecord tries, highest first; the first that opens is kept in mSampleRate.
     */
    private int[] mSampleRates = new int[]{44100, 22050, 11025, 8000};
    private int mSampleRate;


    private static CallRecorder mInstance;

    private CallRecorder() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static CallRecorder getInstance() {
        if (mInstance == null) {
            synchronized (CallRecorder.class) {
                if (mInstance == null) {
                    mInstance = new CallRecorder();
                }
            }
        }
        return mInstance;
    }


    public String startRecord() {
        DebugLog.log("startRecord" + mIsRecording);
        String path = "";
        // Already recording: an empty string is returned and the running session is left
        // untouched.
        if (mIsRecording) {
            DebugLog.log("recording return");
            return path;
        }

        // Example: a UUID u with enhance on and quality 2 gives the file recordDirPath + u +
        // ".m4a", while u alone is stored and later returned.
        mRecordLocation = UUID.randomUUID().toString();
        path = buildOutputPath(mRecordLocation);

        File dir = new File(path).getParentFile();
        // A failed mkdirs aborts with an empty string before any recorder is created.
        if (!dir.exists()) {
            boolean b = dir.mkdirs();
            if (!b) {
                DebugLog.log("directory failed");
                return "";
            }
        }
        boolean isProVersion = Prefs.getBoolean("is_pro_type", false);
        boolean isOpen = Prefs.getBoolean("is_open_enhance", false);
        // Enhanced formats need both the pro flag and the enhance switch; otherwise AMR narrowband
        // is recorded.
        boolean isEnhance = isProVersion && isOpen;

        if (TextUtils.isEmpty(path)) {
            mRecordLocation = "";
            DebugLog.log("path failed");
            return mRecordLocation;
        }
        try {
            int quality = 0;
            DebugLog.log("mMediaRecorder reset");
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(getChosenAudioSource());

            // Quality 0 to 2 records MPEG-4 with AAC and 3 records AMR narrowband; any other value
            // leaves format and encoder unset.
            if (isEnhance) {
                quality = Prefs.getInt("select_quality_high", 0);
                if (quality == 0) {
                    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } else if (quality == 1) {
                    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } else if (quality == 2) {
                    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                } else if (quality == 3) {
                    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }
            } else {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            // The output file is set after format and encoder and before prepare, the order
            // MediaRecorder requires.
            mMediaRecorder.setOutputFile(path);
            mMediaRecorder.prepare();
            mMediaRecorder.start();


            MyApp.trackEvent("voice_call", "status", 1l);
        } catch (Exception e) {
            // Any failure in setup, prepare or start lands here, reports a failed status and leads
            // to one retry with a probed source in place of the preferred one.
            DebugLog.logWarning("record  exception:" + e);
            MyApp.trackEvent("voice_call", "status", 0l);


            // Retry with the first audio source that can actually be opened
            try {
                mMediaRecorder = new MediaRecorder();
                int audioSource = findAudioSource();
                mMediaRecorder.setAudioSource(audioSource);


                // Same format choice as the first attempt, so the extension picked in
                // buildOutputPath still fits the file.
                if (isEnhance) {
                    int quality = Prefs.getInt("select_quality_high", 0);
                    if (quality == 0) {
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    } else if (quality == 1) {
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    } else if (quality == 2) {
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    } else if (quality == 3) {
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    }
                } else {
                    mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }
                mMediaRecorder.setOutputFile(path);
                mMediaRecorder.prepare();
                mMediaRecorder.start();
            } catch (Exception exception) {
                // Both attempts failed: mIsRecording stays false, so a later startRecord can try
                // again.
                MyApp.trackEvent("record_fail", null, null);
                DebugLog.log("recorder exception1" + exception);
                mIsRecording = false;
                return "";
            }
        }
        DebugLog.logWarning("start record xxxxxxx");
        // Reached only after one of the two attempts started recording.
        mIsRecording = true;
        return mRecordLocation;
    }

    /**
     * Returns the current UUID name, or null when not recording, when clearPath emptied the name,
     * or when stopping throws. Stop, reset and release run in that order, and the field is dropped
     * because a released recorder cannot be reused.
     */
    public String stopRecord() {
        String path = null;
        if (mIsRecording && !TextUtils.isEmpty(mRecordLocation)) {
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                } catch (Exception e) {
                    DebugLog.logWarning(e);
                    mIsRecording = false;
                    mMediaRecorder = null;
                    return path;
                }
                mIsRecording = false;
                mMediaRecorder = null;
            }
            path = mRecordLocation;
        }
        return path;
    }

    /**
     * Empties the stored name, so a later stopRecord returns null instead of it.
     */
    public void clearPath() {
        mRecordLocation = "";
    }


    private String buildOutputPath(String path) {
        // Names already holding a dot keep their extension; a UUID string has none, so every name
        // from startRecord goes through the choice below.
        if (!path.contains(".")) {
            boolean isProVersion = Prefs.getBoolean("is_pro_type", false);
            boolean isOpen = Prefs.getBoolean("is_open_enhance", false);
            boolean isEnhance = isProVersion && isOpen;
            int quality = 0;
            // Extension per quality: 0 .mp3, 1 .3gp, 2 .m4a, 3 .amr; any other value adds none.
            if (isEnhance) {
                quality = Prefs.getInt("select_quality_high", 0);
                if (quality == 0) {
                    path = path + ".mp3";
                } else if (quality == 1) {
                    path = path + ".3gp";
                } else if (quality == 2) {
                    path = path + ".m4a";
                } else if (quality == 3) {
                    path = path + ".amr";
                }
            } else {
                path = path + ".amr";
            }


        }
        return RecorderConstants.recordDirPath + path;
    }


    /**
     * The source picked in the audio source setting: 0 voice call (the default), 1 microphone,
     * 2 voice communication.
     */
    private int getChosenAudioSource() {
        // Any stored value other than 1 or 2 falls back to VOICE_CALL.
        switch (Prefs.getInt("audio_source_type", 0)) {
            case 1:
                return MediaRecorder.AudioSource.MIC;
            case 2:
                return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            default:
                return MediaRecorder.AudioSource.VOICE_CALL;
        }
    }

    /**
     * Returns the first source in mAudioSourcesToTryUsingOrder for which some rate, format and
     * channel combination opens; the probe record is released at once so the MediaRecorder can
     * open the source itself.
     */
    private int findAudioSource() {
        for (int i = 0; i < mAudioSourcesToTryUsingOrder.length; i++) {
            AudioRecord record = findAudioRecord(mAudioSourcesToTryUsingOrder[i]);
            if (record != null) {
                record.release();
                return mAudioSourcesToTryUsingOrder[i];
            }
        }
        return mAudioSourcesToTryUsingOrder[mAudioSourcesToTryUsingOrder.length - 1];
    }

    /**
     * Tries each rate with 16-bit then 8-bit and mono then stereo, up to 4 × 2 × 2 = 16
     * combinations. A combination is skipped when getMinBufferSize reports ERROR_BAD_VALUE, and a
     * record that does not reach STATE_INITIALIZED is released before the next try. The caller
     * must release the returned record.
     */
    private AudioRecord findAudioRecord(int audioSource) {
        for (int rate : mSampleRates) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                    try {
                        DebugLog.logWarningWithTag("findAudioRecord", "Attempting rate " + rate + "Hz, bits: " + audioFormat + ", channel: " + channelConfig);
                        int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);
                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
                            AudioRecord recorder = new AudioRecord(audioSource, rate, channelConfig, audioFormat, bufferSize);
                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                                mSampleRate = rate;
                                return recorder;
                            }
                            recorder.release();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.logWarningWithTag(rate + "Exception, keep trying", e.toString());
                    }
                }
            }
        }
        // No combination opened for this source.
        return null;
    }


}
