/*
 * Main-thread handler that fills WifiDetailActivity after its wifiInfo has been fetched. Message
 * -1 shows a network-failure toast. Message 511 copies the info into the text views, builds the
 * phone list, starts the cover image download and shows the image count. It then calls
 * setExpandable on the four descriptions. wifiInfo must be set before 511 is sent.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;

import java.util.ArrayList;

class WifiDetailHandler extends Handler {

    final WifiDetailActivity activity;

    WifiDetailHandler(WifiDetailActivity wifiDetailActivity) {
        activity = wifiDetailActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case -1:

                AppUtils.showToast(activity, "通信失败,请检查网络!", Toast.LENGTH_LONG);
                break;
            case 511:

                activity.wifiId = activity.wifiInfo.getUserId();

                // The two leading full-width spaces indent the first line of the merchants text.
                activity.merchants.setText("　　" + activity.wifiInfo.getSignature());
                activity.wifiName.setText(activity.wifiInfo.getNickname());
                activity.address.setText(activity.wifiInfo.getCity());
                activity.tel.setText(activity.wifiInfo.getBirthday());

                // telList is rebuilt on each 511 message. With two or more comma-separated entries
                // it is filled and useSystemDialer becomes false; "123,456" gives 2 entries. A
                // single entry, including "123," whose trailing empty part split drops, sets it
                // true. A null or empty value leaves telList empty and the flag unchanged.
                activity.telList = new ArrayList<String>();
                if (activity.wifiInfo.getBirthday() != null && !activity.wifiInfo.getBirthday().equals("")) {
                    String[] telArray = activity.wifiInfo.getBirthday().split(",");
                    if (telArray != null && telArray.length >= 2) {
                        activity.useSystemDialer = false;
                        for (String tel : telArray) {
                            activity.telList.add(tel);
                        }
                    } else {
                        activity.useSystemDialer = true;
                    }
                }

                // The stub, empty-URI and failure cases share one default image, and loaded images
                // are cached in memory and on disk.
                activity.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_wxxy_img)
                        .showImageForEmptyUri(R.drawable.default_wxxy_img).showImageOnFail(R.drawable.default_wxxy_img)
                        .cacheInMemory(true).cacheOnDisc(true).build();

                activity.wifiImage.setImageResource(R.drawable.default_store_img);
                DialogUtil.logMessage("下载图片", "wifiDetailData.getCoverpath()=" + activity.wifiInfo.getGender());
                WifiDetailActivity.imageLoader.displayImage(activity.wifiInfo.getGender(), activity.wifiImage, activity.displayOptions);

                activity.imageUrls = activity.wifiInfo.getFavorites();

                // The count layout is only made visible here; with no URLs it keeps whatever
                // visibility it already had.
                if (activity.imageUrls != null && activity.imageUrls.size() > 0) {
                    activity.imgCountLayout.setVisibility(View.VISIBLE);
                    activity.imgCount.setText(activity.imageUrls.size() + "");
                }

                // Called after all four texts are set; each text view is paired with its expand
                // icon.
                activity.setExpandable(activity.merchants, activity.moreMerchants);
                activity.setExpandable(activity.good, activity.moreGood);
                activity.setExpandable(activity.restaurant, activity.moreRestaurant);
                activity.setExpandable(activity.atmosphere, activity.moreAtmosphere);

                break;
            default:
                break;
        }
    }
}
