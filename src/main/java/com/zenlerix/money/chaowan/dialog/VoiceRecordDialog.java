/*
 * 录制语音介绍: a bottom sheet that records the microphone through Android's MediaRecorder (AAC in
 * an .m4a file in the cache folder). The first tap on the record button starts, the second stops;
 * the finished file's path goes to the caller's listener and the sheet closes. Closing it while
 * recording throws the recording away.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.io.File;

/**
 * mediaRecorder doubles as the state flag: null means idle, and any other value means a recording
 * is running. Each tap on the record area reads it to either start a recording or stop it and
 * close the sheet. A stop that fails deletes the file and shows a toast, and the listener is only
 * told about recordings that stopped cleanly.
 */
public class VoiceRecordDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private VoiceRecordDialog.OnClickListener listener;
    private TextView text_record_status;
    private MediaRecorder mediaRecorder;
    /**
     * Each startRecord sets it anew; after a stop it still names that last file, which onClick
     * passes to the listener.
     */
    private String filePath = "";

    public VoiceRecordDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_voicerecord);
        text_record_status = findViewById(R.id.text_record_status);
        findViewById(R.id.relative_record).setOnClickListener(this);
        findViewById(R.id.image_cancle).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Cancel is checked first; the only other view wired here is relative_record, which starts
        // or stops depending on whether mediaRecorder is null.
        if (v.getId() == R.id.image_cancle) {
            dismiss();
        } else if (mediaRecorder == null) {
            startRecord();
        } else {
            //结束录音，交给调用方
            boolean recorded = stopRecord();
            // stopRecord has already nulled mediaRecorder, so this dismiss skips its discard
            // branch and the finished file is kept.
            dismiss();
            if (!recorded) {
                ToastUtils.showShort("录音时间太短");
            } else if (listener != null) {
                // The view handed on is the record area, and filePath names the finished .m4a in
                // the cache folder.
                listener.onClick(v, filePath);
            }
        }
    }

    private void startRecord() {
        // The name is voice_ plus currentTimeMillis, so each recording gets a new file instead of
        // overwriting the last one.
        filePath = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start; any other order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            text_record_status.setText("录音中，点击结束");
        } catch (Exception e) {
            // On any failure the recorder is released and nulled, so the next tap tries a fresh
            // start rather than a stop.
            mediaRecorder.release();
            mediaRecorder = null;
            ToastUtils.showShort("录音失败");
        }
    }

    private boolean stopRecord() {
        boolean recorded = true;
        try {
            // stop throws a RuntimeException when no valid audio was captured, as with a very
            // quick start and stop.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            //录音太短
            recorded = false;
            new File(filePath).delete();
        }
        // Release and null run on both paths, returning the dialog to its idle state for the next
        // tap.
        mediaRecorder.release();
        mediaRecorder = null;
        return recorded;
    }

    @Override
    public void dismiss() {
        // Only a recording still running reaches here; its stop result is ignored and the file is
        // deleted either way.
        if (mediaRecorder != null) {
            stopRecord();
            new File(filePath).delete();
        }
        super.dismiss();
    }

    public void setOnClickListener(VoiceRecordDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view, String filePath);
    }
}
