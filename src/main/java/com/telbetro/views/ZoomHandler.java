/*
 * Handler that plays an easing zoom on the ImgListView's image through repeated message code 0.
 * Each pass scales from the saved matrix by a shrinking factor and reposts itself after 20 ms
 * until the step drops to zero or below. It then restores the base size and the original matrix.
 */
package com.telbetro.views;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

class ZoomHandler extends Handler {
	final ImgListView imgListView;

	ZoomHandler(ImgListView view) {
		this.imgListView = view;
	}

	/*
	 * 处理图片缩放的消息
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 缩放消息
		case 0:
			// The factor grows with the step. For example, baseHeight 400 and zoomStep 100 give
			// (400 + 50) / 400 = 1.125.
			float f = (imgListView.baseHeight + imgListView.zoomStep / 2.0F)
					/ imgListView.baseHeight;
			// 缩放步长大于0时继续缩放
			if (imgListView.zoomStep > 0f) {
				imgListView.zoomed = true;
				// Scaling starts from savedMatrix on each pass, so each frame applies one factor
				// rather than compounding the previous ones.
				imgListView.imageMatrix.set(imgListView.savedMatrix);

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (imgListView.baseWidth * f),
						(int) (imgListView.baseHeight * f));
				imgListView.imageView.setLayoutParams(lp);

				// 根据缩放比例，设置变换矩阵
				imgListView.imageMatrix.postScale(f, f, imgListView.baseWidth / 2F, 0F);

				imgListView.imageView.setImageMatrix(imgListView.imageMatrix);
				// 更新缩放步长
				imgListView.zoomStep = imgListView.zoomStep / 2F - 1F;
				imgListView.zoomHandler.sendEmptyMessageDelayed(0, 20L);
			} else {
				imgListView.zoomStep = 0f;

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) imgListView.baseWidth,
						(int) imgListView.baseHeight);
				imgListView.imageView.setLayoutParams(lp);

				imgListView.imageMatrix.set(imgListView.originalMatrix);
				imgListView.imageView.setImageMatrix(imgListView.imageMatrix);
				imgListView.zoomed = false;
			}
			break;
		}
		super.handleMessage(msg);
	}
}
