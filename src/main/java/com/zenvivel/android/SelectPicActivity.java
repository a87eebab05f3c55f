/*
 * Shows a pop-up that offers three ways to get an image for a post: a camera shot, one image
 * chosen through the system content picker, or several images from the album screen. Each button
 * starts another activity with request code 1, 2 or 0. onActivityResult hands each successful
 * result to handleResult, which works out file paths and sends them back by reusing the launching
 * Intent with RESULT_OK. The screen reads and changes two static fields of PostThreadActivity: it
 * adds a placeholder to selectedImages on creation and subtracts the count of album picks from
 * remainingSlots.
 */
package com.zenvivel.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片选择页面
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {
	private Button takePhoto, pickPhotoButton, cancelButton, morePhotoButton;
	private LinearLayout dialogLayout;

	/**
	 * Holds the MediaStore row made for a camera shot, or the Uri returned by the single-image
	 * picker; handleResult queries it for a file path whenever the request code is not 0.
	 */
	private Uri imageUri;
	/**
	 * Last file path read from imageUri; it is only reassigned when the query returns a cursor.
	 */
	private String openAlbum ;
	/**
	 * The Intent that started this screen; handleResult puts photo_path or photo_list into it and
	 * hands it back with setResult, so the caller gets its own Intent back.
	 */
	private Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_layout);
		// Adds a placeholder entry to the shared list each time the screen is created;
		// removeDefaultItems drops any path containing "default" before the list goes to the album
		// screen.
		PostThreadActivity.selectedImages.add("camera_default");
		initViews();
	}

	/**
	 * 加载所需的视图
	 */
	private void initViews() {
		dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		takePhoto = (Button) findViewById(R.id.btn_take_photo);
		takePhoto.setOnClickListener(this);
		pickPhotoButton = (Button) findViewById(R.id.btn_pick_photo);
		pickPhotoButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
		morePhotoButton = (Button) findViewById(R.id.btn_more_photo);
		morePhotoButton.setOnClickListener(this);
		// Kept here because handleResult needs it later to return a result.
		launchIntent = getIntent();
	}

	// 设置监听
	@Override
	public void onClick(View v) {
		// Taps on the outer layout and on any unmatched view, such as the cancel button, close the
		// screen without setting a result.
		switch (v.getId()) {
		case R.id.dialog_layout:// 点击窗口以外区域退出
			finish();
			break;
		case R.id.btn_take_photo:// 拍照
			startCamera();
			break;
		case R.id.btn_pick_photo:// 照片
			pickPhoto();
			break;
		case R.id.btn_more_photo:// 相册
			startAlbum();
			break;

		default:
			finish();// 点击取消退出
			break;
		}
	}

	// 判断SDcard是否存在，存在则拍照
	private void startCamera() {
		String sdStatus = Environment.getExternalStorageState();
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// Inserts an empty row into the external image store to get a Uri; the camera app
			// writes the photo there through EXTRA_OUTPUT, and handleResult later queries the same
			// Uri for its DATA path.
			imageUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
			// 请求码1：拍照
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	// 选择照片
	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");

		intent.setAction(Intent.ACTION_GET_CONTENT);
		// 请求码2：选择单张图片
		startActivityForResult(intent, 2);
	}

	// 从相册选择多张图片
	private void startAlbum() {
		Intent intent = new Intent(SelectPicActivity.this,
				AlbumActivity.class);
		Bundle bundle = new Bundle();
		// The album screen gets the paths already chosen, without placeholders, plus
		// remainingSlots as the limit.
		bundle.putStringArrayList("dataList", removeDefaultItems(PostThreadActivity.selectedImages));
		
		bundle.putInt("size", PostThreadActivity.remainingSlots);
		intent.putExtras(bundle);
		// 请求码0：相册选择多张图片
		startActivityForResult(intent, 0);
	}

	// 添加点击退出功能
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself and is not taken by a child view closes the
		// screen.
		finish();
		return super.onTouchEvent(event);
	}

	// 重写该方法接收返回参数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored and the pop-up stays open.
		if (resultCode == Activity.RESULT_OK) {
			// 传递来表示的是哪个页面进行的选择
			handleResult(requestCode,data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleResult(int requestCode,Intent data) {
		// Request 2 takes its Uri from the returned Intent, while request 1 still has the imageUri
		// set in startCamera, so it skips this block.
		if (requestCode == 2) {
			// 如果识别程序回传了数据，那么就利用回传的数据进行操作
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			} else {
				imageUri = data.getData();
			}
			if (imageUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (requestCode == 0) {
			// Request 0 reads the paths that the album screen put under dataList.
			Bundle bundle = data.getExtras();
			@SuppressWarnings("unchecked")
			ArrayList<String> imagePath = (ArrayList<String>) bundle
					.getSerializable("dataList");
			// 相册回传的图片路径集合
			if (imagePath != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 decodes at half width and half height, a quarter of the pixels,
				// which is enough to test whether a file decodes.
				options.inSampleSize = 2;
				int size = imagePath.size();
				// Decoding only tests whether each file can be read: the first path that fails is
				// removed and the loop stops. For example, with paths a, b, c where b fails, the
				// list becomes a, c.
				for (int i = 0; i < size; i++) {
					if (BitmapFactory.decodeFile(imagePath.get(i).toString(),
							options) == null) {
						imagePath.remove(i);
						break;
					}
				}
				// 减去已选择的图片数量，更新剩余可选数量
				PostThreadActivity.remainingSlots -= imagePath.size();
				// With 9 slots left and 3 paths kept, remainingSlots drops to 6 before the list
				// goes back under photo_list.
				launchIntent.putExtra("photo_list", imagePath);
				setResult(Activity.RESULT_OK, launchIntent); // 回传选择到发布页面
				finish(); // 结束此页面
			}
		} else {
			// 新建一个字符串数组，目的是从此取出所选择图片的路径
			String[] proj = { MediaStore.Images.Media.DATA };
			// 获得所选择的图片的路径
			Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
			// Requests 1 and 2 both read the DATA column, which is the file path, for imageUri.
			if (cursor != null) {
				// 获得用户选择的图片的索引值，
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				// 根据索引值获取图片路径
				openAlbum = cursor.moveToFirst() ? cursor.getString(column_index) : null;
				cursor.close();
			}
			// Only paths ending in .png, .PNG, .jpg or .JPG are returned. Other endings, such as
			// .jpeg, show an error toast and leave the pop-up open.
			if (openAlbum != null
					&& (openAlbum.endsWith(".png") || openAlbum
							.endsWith(".PNG") || openAlbum.endsWith(".jpg") || openAlbum
							.endsWith(".JPG"))) {
				launchIntent.putExtra("photo_path", openAlbum);
				setResult(Activity.RESULT_OK, launchIntent); // 回传数据
				finish(); // 结束此页面
			} else {
				Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 去掉路径中含有 "default" 的默认图片
	 * @param list
	 * @return ArrayList<String>
	 */
	@SuppressWarnings("unchecked")
	private ArrayList removeDefaultItems(ArrayList list){
		// Builds a new list and leaves the input as it is. It keeps each entry whose text does not
		// contain "default" anywhere, so camera_default is dropped, and it casts each element to
		// String.
		ArrayList tempList = new ArrayList();
		Iterator<String> it = list.iterator();
		String path;
		while(it.hasNext()){
			path = (String)it.next();
			if(!path.contains("default")){
				tempList.add(path);
			}
		}
		return tempList;
	}
}
