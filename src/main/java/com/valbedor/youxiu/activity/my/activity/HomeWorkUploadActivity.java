/*
 * Lets the user pick one video, preview it in a JzvdStd player and submit it with a remark as a
 * multipart upload through HomePresenter. The picked path is stored in videoPath by
 * onActivityResult and read by the submit click, and an empty videoPath means nothing usable is
 * selected. While the body is sent, its progress percentage updates the loading text.
 * HomePresenter is given this activity as its view, and the upload ends in either
 * uploadHomeWorkSuccess or failed, both of which dismiss the loading indicator.
 */
package com.valbedor.youxiu.activity.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.my.view.HomeWorkUploadView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.http.ProgressRequestBody;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.FileUtils;
import com.valbedor.youxiu.util.PhotoUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomeWorkUploadActivity extends BaseActivity implements HomeWorkUploadView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.textView_name)
    TextView mNameTextView;
    @BindView(R.id.textView_type)
    TextView mTypeTextView;
    @BindView(R.id.editText_remark)
    EditText mRemarkEditText;
    @BindView(R.id.jz_video)
    JzvdStd mJZVideo;
    @BindView(R.id.layout_upload_prompt)
    LinearLayout mUploadPromptLayout;
    //video
    private String videoPath = "";
    private HomePresenter homePresenter;
    /**
     * Both come from the launching intent and are passed to the presenter unchanged.
     */
    private String parentType, detailId;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_work_upload);
    }

    @Override
    public void initView() {
        parentType = getIntent().getStringExtra("parentType");
        detailId = getIntent().getStringExtra("id");
        mNameTextView.setText(getIntent().getStringExtra("name"));
        // Only the exact value "netless" selects the first label; any other string shows the
        // second.
        mTypeTextView.setText(parentType.equals("netless") ? "网络课" : "培训班");
        mTextView.setText(getString(R.string.my_homework_upload));
        mLeftLayout.setVisibility(View.VISIBLE);
        // The presenter gets this activity as its view and reports back through
        // uploadHomeWorkSuccess or failed.
        homePresenter = new HomePresenter(this);
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.layout_left, R.id.layout_video, R.id.button_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                onBackPressed();
                break;
            case R.id.layout_video:
                // The chosen video is expected back in onActivityResult under
                // PhotoUtils.REQUEST_CODE_VIDEO.
                PhotoUtils.startVideo(this);
                break;
            case R.id.button_sure:
                // Blocks the upload until a video has been accepted, because videoPath stays ""
                // after a cancelled or rejected pick.
                if (videoPath == null || videoPath.equals("")) {
                    toastShow(getString(R.string.my_homework_upload_video_hint));
                    return;
                }
                uploadHomeWork();
                break;
        }
    }

    /**
     * Builds the multipart request from the selected file and the remark text, then hands it to
     * the presenter.
     */
    private void uploadHomeWork() {
        // The loading dialog opened here is closed only by uploadHomeWorkSuccess or failed.
        loadingShow();
        File file = new File(videoPath);
        //创建RequestBody
        ProgressRequestBody requestBody = new ProgressRequestBody(file, "video/*", new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                loadingUpdate("上传中:" + percentage + "%");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
        String remark = mRemarkEditText.getText().toString();
        //包装
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "description");
        // The user id is read from UserSP at submit time.
        homePresenter.uploadHomeWork(parentType, detailId, UserSP.loadUserId(this), remark, description, fileBody);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PhotoUtils.REQUEST_CODE_VIDEO && resultCode == RESULT_OK) {//视频
            // Turns the returned content URI into a file path, and the result may be null.
            videoPath = FileUtils.getRealPathFromURI(this, data.getData());
            long videoSize = 0;
            // If reading the size fails, videoSize stays 0, so the size limit below lets the file
            // through.
            try {
                videoSize = FileUtils.getFileSize(new File(videoPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("Video", "videoPath==" + videoPath + " videoSize==" + videoSize);
            if (videoPath == null) {
                videoPath = "";
                toastShow("未获取到文件");
                return;
            }
            // A file larger than Config.Video_Max_Size is dropped and the path is cleared, so the
            // submit button stays blocked.
            if (videoSize > Config.Video_Max_Size) {
                videoPath = "";
                toastShow("视频大小超出限制，最大100MB");
                return;
            }
            // Makes a mini thumbnail, saves it as a JPEG named with the current millis under
            // Config.videoImageSdCardPath, and uses the saved file as the player's poster image.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            String dir = Config.videoImageSdCardPath;
            String fileName = System.currentTimeMillis() + ".jpg";
            String filePath = FileUtils.saveBitmap(thumb, dir, fileName);
            setVideoPlayer(filePath, videoPath);
            // Replaces the upload prompt with the player once a video is accepted.
            mJZVideo.setVisibility(View.VISIBLE);
            mUploadPromptLayout.setVisibility(View.GONE);
        }
        // Runs for every request code, including ones this activity ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * url1 is the saved thumbnail file and url2 is the local video path.
     */
    private void setVideoPlayer(String url1, String url2) {
        Glide.with(this).load(new File(url1)).into(mJZVideo.thumbImageView);
        // The video is set up with an empty title.
        mJZVideo.setUp(url2, "", 0);
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        } else super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void uploadHomeWorkSuccess() {
        loadingDismiss();
        toastShow("作业已经提交，请耐心等待老师的批改。批改的内容请到“我的/作业管理”查看");
        // Leaves the screen after success, going through the same player check as a normal back
        // press.
        onBackPressed();
    }

    @Override
    public void failed(String string) {
        loadingDismiss();
        toastShow(string);
    }
}
