/*
 * Shows a swipeable gallery of pictures requested through the presenter, and can save every
 * picture into the device's camera folder. initView reads the intent extras, starts the query and
 * shows the loading dialog. The presenter answers with queryMusicPictureSuccess or failed, and
 * both dismiss the loading dialog. On success the list is stored in pictureList, which the pager
 * adapter, the numbered indicator row, the page listener and the save routine all index into.
 * Saving loads each picture as a bitmap through Glide, writes it with saveImageToGallery, and
 * counts the results in a shared counter that decides the final toast.
 */
package com.valbedor.youxiu.activity.home.activity;

import com.valbedor.youxiu.Constants;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.home.model.MusicPicture;
import com.valbedor.youxiu.activity.home.presenter.HomePresenter;
import com.valbedor.youxiu.activity.home.view.MusicPictureView;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.widget.imageview.PhotoView;
import com.valbedor.youxiu.widget.view.ProgressWheel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements MusicPictureView so the presenter can deliver the query result or error back to this
 * screen.
 */
public class MusicPictureActivity extends BaseActivity implements MusicPictureView {

    @BindView(R.id.layout_left)
    LinearLayout mLeftLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.textView_name)
    TextView mNameTextView;
    @BindView(R.id.textView_count)
    TextView mCountTextView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layout_indicator)
    LinearLayout mIndicatorLayout;

    private HomePresenter homePresenter;

    /**
     * These extras are passed unchanged to the image query in initView.
     */
    private String parentType;
    private String title;
    private String imageName;
    private String id;

    /**
     * Empty until the query succeeds, then replaced by the presenter's list; the indicator
     * children are built so that their count matches its size.
     */
    private List<MusicPicture> pictureList;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_picture);
    }

    @Override
    public void initView() {
        // The extra keys differ in case ("parentType", "Title", "ImageName", "Id") and must match
        // what the caller puts in the intent.
        parentType = getIntent().getStringExtra("parentType");
        title = getIntent().getStringExtra("Title");
        imageName = getIntent().getStringExtra("ImageName");
        id = getIntent().getStringExtra("Id");

        // An empty title shows the app name instead.
        mTextView.setText(title.equals("") ? getString(R.string.app_name) : title);
        mLeftLayout.setVisibility(View.VISIBLE);

        pictureList = new ArrayList<>();

        // The presenter receives this view so that it can call back queryMusicPictureSuccess or
        // failed.
        homePresenter = new HomePresenter(this);

        //请求数据
        homePresenter.queryImgByTargetName(imageName, id, parentType);
        loadingShow();
    }

    @Override
    public void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                clearIndicator();
                mNameTextView.setText(pictureList.get(position).getName());
                mCountTextView.setText((position + 1) + "/" + pictureList.size());
                mIndicatorLayout.getChildAt(position).findViewById(R.id.textView).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.layout_left, R.id.button_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left://返回
                onBackPressed();
                break;
            case R.id.button_save://保存到手机相册
                // Without this guard an empty list would start no load, so done would never run
                // and the loading dialog would stay up.
                if (pictureList != null && pictureList.size() > 0) {
                    saveAllPictures();
                }
                break;
        }
    }

    /**
     * Each picture is fetched asynchronously and written to the gallery in its own callback. Once
     * every picture has been written or has failed, the toast tells whether all were saved.
     */
    private void saveAllPictures() {
        final String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        final List<Bitmap> bitmaps = new ArrayList<>();
        // The pictures handled so far and those saved among them.
        final int[] count = {0, 0};
        loadingShow("保存相册中");
        // Every load callback, whether it succeeds or fails, calls this exactly once. Only the
        // call that brings the handled count up to the list size ends the dialog. With 3 pictures,
        // 2 saved and 1 failed, the third call sees count[0]=3 and count[1]=2, so the failure
        // toast is shown.
        final Runnable done = new Runnable() {
            @Override
            public void run() {
                if (++count[0] < pictureList.size()) return;
                loadingDismiss();
                toastShow(count[1] == pictureList.size() ? "保存相册成功" : "保存相册失败");
            }
        };
        for (int i = 0; i < pictureList.size(); i++) {
            MusicPicture musicPicture = pictureList.get(i);
            // The URL is the image host followed by the picture's local path; asBitmap makes Glide
            // hand a Bitmap to this target.
            Glide.with(MusicPictureActivity.this).load(Constants.Urls.imageUrl_host + musicPicture.getLocalPath()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmaps.add(resource);

                    // The picture is written inside the callback, and only a successful write adds
                    // to the saved count.
                    if (saveImageToGallery(resource)) count[1]++;
                    done.run();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failed load counts as handled but not saved, so the final toast reports
                    // failure.
                    done.run();
                }
            });
        }
    }

    @Override
    public void queryMusicPictureSuccess(List<MusicPicture> list) {
        // The list is stored before the adapter is attached, because getCount reads pictureList.
        pictureList = list;

        loadingDismiss();

        // An empty result leaves the pager without an adapter and the indicator row empty.
        if (list.size() > 0) {//图片列表

            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(position);

            // The name and count for the opening page are set here directly, and setIndicator
            // selects its indicator.
            mNameTextView.setText(list.get(position).getName());
            mCountTextView.setText((position + 1) + "/" + list.size());

            setIndicator();
        }
    }

    @Override
    public void failed(String error) {
        loadingDismiss();
        toastShow(error);
    }

    /**
     * No code in this class changes this field, so the gallery always opens on the first picture;
     * instantiateItem's parameter of the same name shadows it.
     */
    private int position = 0;
    /**
     * Created with the activity but attached only after a successful query, so getCount never runs
     * before pictureList holds the result.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pictureList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the layout params are supplied when it is added to the
            // container below.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_pictures, null);

            final PhotoView videoView = (PhotoView) view.findViewById(R.id.photoView);

            videoView.enable();
            videoView.enableRotate();
            final ProgressWheel progressWheel = (ProgressWheel) view.findViewById(R.id.progressWheel);

            // The super call puts the drawable on the view; the progress wheel is hidden only
            // after that.
            Glide.with(MusicPictureActivity.this).load(Constants.Urls.imageUrl_host + pictureList.get(position).getLocalPath()).dontAnimate().into(new GlideDrawableImageViewTarget(videoView) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);

                    progressWheel.setVisibility(View.GONE);
                }
            });

            container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Works because instantiateItem returns the page view itself as the key, which
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Builds one numbered view per picture, labelled 1 to n, and selects the first. It is only
     * called with a non-empty list, so child 0 exists; removeAllViews stops a repeated query from
     * adding a second set.
     */
    private void setIndicator() {
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < pictureList.size(); i++) {
            View indicatorView = LayoutInflater.from(this).inflate(R.layout.layout_indicator, null);
            TextView textView = (TextView) indicatorView.findViewById(R.id.textView);
            textView.setText(String.valueOf(i + 1));

            mIndicatorLayout.addView(indicatorView);
        }
        mIndicatorLayout.getChildAt(0).findViewById(R.id.textView).setSelected(true);
    }

    /**
     * Assumes the indicator row has one child per picture, as setIndicator builds it.
     */
    private void clearIndicator() {
        for (int i = 0; i < pictureList.size(); i++) {
            mIndicatorLayout.getChildAt(i).findViewById(R.id.textView).setSelected(false);
        }
    }

    /**
     * Returns false when the picture could not be written; nothing is then registered.
     */
    public boolean saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        // The file goes into DCIM/Camera on external storage and is named after the current time
        // in milliseconds.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        File dirPath = new File(dir, "Camera");
        Log.e("dir", "dirPath=" + dirPath.getPath());
        File file = null;
        // mkdirs returns false when the folder already exists, so isDirectory covers that case. If
        // both fail, file stays null and nothing is saved.
        if (dirPath.mkdirs() || dirPath.isDirectory()) {
            file = new File(dirPath, fileName);
        }
        if (file == null) {
            return false;
        }

        try {
            // Writes JPEG at quality 100; the inner finally closes the stream even when compress
            // or flush throws.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 其次把文件插入到系统图库
        try {
            // Registers the written file itself in the media store with the file name as its
            // title, so the scan below finds it there instead of adding a second entry.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            String relationDir = file.getParent();
            File dirFile = new File(relationDir);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(dirFile.getAbsoluteFile())));
        }
        // True means the file was written, whatever the outcome of the media store insert.
        return true;
    }
}
