package com.lz;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/** Microphone recording through AudioRecord: 16 kHz mono 16-bit PCM, kept whole for upload. */
public class SoundRecord {
    private static final int RATE = 16000;
    private static SoundRecord instance;
    private volatile boolean recording;
    private volatile SDKAdapter whenDone;
    private byte[] soundBuffer = new byte[0];

    public static synchronized SoundRecord getInstance() {
        if (instance == null) {
            instance = new SoundRecord();
        }
        return instance;
    }

    /**
     * True when recording started. Without the RECORD_AUDIO permission it is asked for and this
     * gives false, as it does while a recording runs or when the microphone cannot start.
     */
    public synchronized boolean startRecord() {
        if (recording) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(Global.main, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Global.main, new String[] {Manifest.permission.RECORD_AUDIO}, 1);
            return false;
        }
        final int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord rec;
        try {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            rec.startRecording();
        } catch (Exception e) {
            Log.e("SoundRecord", "cannot record", e);
            return false;
        }
        if (rec.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            rec.release();
            return false;
        }
        recording = true;
        whenDone = null;
        new Thread(new Runnable() {
            public void run() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[size];
                while (recording) {
                    int n = rec.read(buf, 0, buf.length);
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                }
                rec.stop();
                rec.release();
                recording = false;
                synchronized (SoundRecord.this) {
                    soundBuffer = out.toByteArray();
                }
                SDKAdapter adapter = whenDone;
                if (adapter != null) {
                    adapter.stopMicCallBack();
                }
            }
        }, "SoundRecord").start();
        return true;
    }

    /** Stops a running recording; once it is complete, adapter's stopMicCallBack runs (when given). */
    public void stopRecord(SDKAdapter adapter) {
        whenDone = adapter;
        recording = false;
    }

    /** The bytes of the last complete recording. */
    public synchronized byte[] getSoundBuffer() {
        return soundBuffer;
    }
}
