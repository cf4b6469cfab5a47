/*
 * Lets the user edit their nickname and head image. initView fills the name, phone and head image
 * from the stored user. Tapping the head offers camera or album, and onActivityResult previews the
 * chosen picture and keeps its path in fileUrl. Saving sends the name, plus an image part when a
 * picture was chosen, through MyPresenter. Success stores any returned head icon and closes the
 * screen; failure shows the message.
 */
package com.valbedor.youxiu.activity.my.activity;

import com.valbedor.youxiu.Constants;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valbedor.youxiu.Config;
import com.valbedor.youxiu.R;
import com.valbedor.youxiu.activity.my.presenter.MyPresenter;
import com.valbedor.youxiu.activity.my.view.PersonInformationView;
import com.valbedor.youxiu.activity.system.model.User;
import com.valbedor.youxiu.base.BaseActivity;
import com.valbedor.youxiu.storage.UserSP;
import com.valbedor.youxiu.util.BitmapUtils;
import com.valbedor.youxiu.util.DialogUtils;
import com.valbedor.youxiu.util.FileUtils;
import com.valbedor.youxiu.util.MediaUtils;
import com.valbedor.youxiu.util.PhotoUtils;
import com.valbedor.youxiu.util.StringUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonInformationActivity extends BaseActivity implements PersonInformationView {

  @BindView(R.id.textView)
  TextView mTextView;
  @BindView(R.id.layout_left)
  LinearLayout mLeftLayout;
  @BindView(R.id.roundedImageView)
  RoundedImageView mRoundedImageView;
  @BindView(R.id.editText_name)
  EditText mNameEditText;
  @BindView(R.id.textView_phone)
  TextView mPhoneTextView;

  private MyPresenter myPresenter;
  /**
   * Local path of the chosen head image. While it is empty no picture has been chosen, and saving
   * passes null instead of an image part.
   */
  private String fileUrl = "";

  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_person_information);
  }

  @Override
  public void initView() {
    mTextView.setText(getString(R.string.person_information));
    mLeftLayout.setVisibility(View.VISIBLE);
    setUserInformation(UserSP.loadUser(this));
    myPresenter = new MyPresenter(this);
  }

  @Override
  public void setListener() {

  }

  /**
   * One handler serves all three ids, split by view id.
   */
  @OnClick({R.id.layout_left, R.id.layout_image_head, R.id.button_save})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_left:
        onBackPressed();
        break;
      case R.id.button_save:
        String name = mNameEditText.getText().toString();
        // Only an exactly empty name is refused; a name made only of spaces gets through.
        if (name.equals("")) {
          toastShow("请输入昵称");
          return;
        }
        uploadHeadAndUserInfo(name);
        break;
      case R.id.layout_image_head:
        // The index of the chosen dialog item goes to onClickListener below, where 0 opens the
        // camera and 1 opens the album.
        DialogUtils.showSingleSelectedDialog(this, Config.photoAction, onClickListener);
        break;
      default:
        break;
    }
  }

  DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      switch (which){
        case 0:
          PhotoUtils.startCamera(PersonInformationActivity.this);
          break;
        case 1:
          PhotoUtils.startAlbum(PersonInformationActivity.this);
          break;
        default:
          break;
      }
    }
  };

  private void uploadHeadAndUserInfo(String name) {
    // The loading indicator shown here is dismissed by updatePersonSuccess or by failed, whichever
    // the presenter calls.
    loadingShow();
    File photoFile = new File(fileUrl);
    // The part is labelled image/jpeg whatever the file's extension and is sent under the form
    // field name image. It is built every time, but passed only when fileUrl is not empty;
    // otherwise null goes in its place.
    RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), photoFile);
    MultipartBody.Part photoPart = MultipartBody.Part.createFormData("image", photoFile.getName(), photoRequestBody);
    myPresenter.updateUserInfo(UserSP.loadUserId(this), name, fileUrl.equals("") ? null : photoPart);
  }

  @Override
  public void updatePersonSuccess(String headIcon) {
    loadingDismiss();
    // An empty head icon in the reply leaves the stored icon as it was.
    if (!headIcon.equals("")) {
      UserSP.saveUserHeadIcon(this, headIcon);
    }
    onBackPressed();
  }

  @Override
  public void failed(String message) {
    loadingDismiss();
    toastShow(message);
  }

  private void setUserInformation(User user) {
    // When the stored user is not marked as remembered, the fields are left empty and no image is
    // loaded.
    if (!UserSP.isRememberUser(this)) {
      return;
    }
    mNameEditText.setText(user.getNickName());
    mPhoneTextView.setText(user.getPhone());
    // The stored icon is a path appended to the image host. Placeholder and error are both the
    // default head, so a missing or broken icon still shows something.
    Glide.with(this)
        .load(Constants.Urls.imageUrl_host + user.getHeadIcon())
        .dontAnimate()
        .placeholder(R.drawable.default_head)
        .error(R.drawable.default_head)
        .into(mRoundedImageView);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both stay null when the result is not OK or the request code belongs to neither picker, and
    // then nothing below changes.
    String photoFilePath = null;
    String photoFileFullName = null;
    // 1 = album, 0 = camera
    if (requestCode == PhotoUtils.REQUEST_CODE_ALBUM) {
      if (resultCode == RESULT_OK) {
        // The album URI is resolved in two ways; the second is tried only if the first gives a
        // blank path.
        photoFilePath = FileUtils.getAbsolutePathFromNoStandardUri(data.getData());
        if (StringUtils.isBlank(photoFilePath)) {
          photoFilePath = BitmapUtils.getAbsoluteImagePath(data.getData(), this);
        }
        String photoFileExtension = FileUtils.getFileExtensionName(photoFilePath);
        String mediaType = MediaUtils.getContentType(photoFileExtension);
        // Any file that MediaUtils does not classify as photo is refused before fileUrl is
        // touched, so the previous choice stays in place.
        if (!mediaType.equals("photo")) {
          toastShow("请选择图片文件！");
          return;
        }
        photoFileFullName = FileUtils.getFileName(photoFilePath);
      }
    } else if (requestCode == PhotoUtils.REQUEST_CODE_CAMERA) {
      if (resultCode == RESULT_OK) {
        // The camera result carries no path here; the path comes from PhotoUtils.
        photoFilePath = PhotoUtils.getCameraAbsolutePath();
        photoFileFullName = FileUtils.getFileName(PhotoUtils.getCameraAbsolutePath());
      }
    }
    if (photoFilePath != null || photoFileFullName != null) {
      Log.e("photoFilePath", photoFilePath);
      Glide.with(this)
          .load(new File(photoFilePath))
          .dontAnimate()
          .placeholder(R.drawable.default_head)
          .error(R.drawable.default_head)
          .into(mRoundedImageView);
      // Set only after the preview, and read by the next save.
      fileUrl = photoFilePath;
    }
  }
}
