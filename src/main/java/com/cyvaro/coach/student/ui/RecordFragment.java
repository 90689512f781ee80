/*
 * Records a voice note from the microphone as AMR into the cache directory, started and stopped by
 * taps on one label. A tap with no recorder running calls start, which sets up and starts a
 * MediaRecorder. The next tap calls stop, which releases it and passes the clip's whole seconds
 * and its Base64 content to the hosting AddNotesActivity. A non-null mRecorder is the only sign
 * that a recording is in progress, and onDestroyView releases it if the view goes away
 * mid-recording.
 */
package com.cyvaro.coach.student.ui;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaro.coach.R;
import com.cyvaro.coach.utils.StringUtils;

import java.io.File;

/**
 * Voice panel of the note editor: a tap starts an AMR recording, a second tap stops it and hands
 * the length in seconds and the file (as base64) to AddNotesActivity.addRecord.
 */
public class RecordFragment extends Fragment implements View.OnClickListener {

    private TextView mTvRecord;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        mTvRecord = (TextView) view.findViewById(R.id.tv_record);
        mTvRecord.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Whether a recorder exists decides between start and stop.
        if (mRecorder == null) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        mFile = new File(getActivity().getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
            mTvRecord.setText("点击结束录音");
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared on failure so the next tap tries start again instead of calling stop on a
            // broken recorder.
            mRecorder = null;
        }
    }

    private void stop() {
        // Measured before stopping and truncated: 2600 ms gives 2 and is sent, while 1900 ms gives
        // 1 and the check below drops the clip.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, so the error is only
            // logged and the recorder is still released.
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        mTvRecord.setText("点击开始录音");
        if (seconds > 1) {
            try {
                ((AddNotesActivity) getActivity()).addRecord(seconds, StringUtils.encodeBase64File(mFile.getAbsolutePath()), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
