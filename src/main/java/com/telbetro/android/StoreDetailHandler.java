/*
 * Fills StoreDetailActivity's views from storeInfo when message 510 arrives; -1 only shows a
 * failure toast, and other codes are ignored. Optional sections (good, restaurant, atmosphere and
 * the bus row) appear only when their value is non-empty. A comma-separated getDuration value
 * fills telList, and a non-empty getFilmId list shows its size. The four long text views and their
 * expand buttons are then handed to initExpandableText, after their text is set.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class StoreDetailHandler extends Handler {

    final StoreDetailActivity activity;

    StoreDetailHandler(StoreDetailActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                AppUtils.showToast(activity, "通信失败,请检查网络!", 1);
                break;
            case 510:
                activity.tasteView.setText(activity.storeInfo.getFilmName());
                activity.environmentView.setText(activity.storeInfo.getEnName());
                activity.serviceView.setText(activity.storeInfo.getGenre());
                activity.merchantsView
                        .setText("　　" + activity.storeInfo.getActors());
                // telList is rebuilt on every 510 message, so entries from an earlier message do
                // not carry over.
                activity.telList = new ArrayList<String>();
                // A null or empty value leaves telList empty and useDialer at its previous value.
                if (activity.storeInfo.getDuration() != null
                        && !activity.storeInfo.getDuration().equals("")) {
                    String[] array = activity.storeInfo.getDuration().split(",");
                    // For example, "111,222" gives two entries, so useDialer becomes false and
                    // both are listed. "111" gives one entry, so useDialer becomes true and
                    // telList stays empty.
                    if (array != null && array.length >= 2) {
                        activity.useDialer = false;
                        for (String num : array) {
                            activity.telList.add(num);
                        }
                    } else {
                        activity.useDialer = true;
                    }
                }
                // A null or empty value hides the whole good section, not just its text.
                if (activity.storeInfo.getRating() != null
                        && !activity.storeInfo.getRating().equals("")) {
                    activity.goodLayout.setVisibility(View.VISIBLE);
                    activity.goodView
                            .setText("　　" + activity.storeInfo.getRating());
                } else {
                    activity.goodLayout.setVisibility(View.GONE);
                }

                if (activity.storeInfo.getReleaseDate() != null
                        && !activity.storeInfo.getReleaseDate().equals("")) {
                    activity.restaurantLayout.setVisibility(View.VISIBLE);
                    activity.restaurantView.setText("　　"
                            + activity.storeInfo.getReleaseDate());
                } else {
                    activity.restaurantLayout.setVisibility(View.GONE);
                }

                if (activity.storeInfo.getTagLine() != null
                        && !activity.storeInfo.getTagLine().equals("")) {
                    activity.atmosphereLayout.setVisibility(View.VISIBLE);
                    activity.atmosphereView.setText("　　"
                            + activity.storeInfo.getTagLine());
                } else {
                    activity.atmosphereLayout.setVisibility(View.GONE);
                }

                // The bus row is hidden only when region and director are both empty. If either
                // has text, both views are set from their values.
                if ((activity.storeInfo.getRegion() == null || activity.storeInfo
                        .getRegion().equals(""))
                        && (activity.storeInfo.getDirector() == null || activity.storeInfo
                        .getDirector().equals(""))) {
                    activity.busLayout.setVisibility(View.GONE);
                } else {
                    activity.busLayout.setVisibility(View.VISIBLE);
                    activity.busView.setText(activity.storeInfo.getRegion());
                    activity.timeView.setText(activity.storeInfo.getDirector());
                }

                // imageUrls is assigned even when it is null or empty; in that case
                // imageCountLayout keeps its previous visibility.
                activity.imageUrls = activity.storeInfo.getFilmId();
                if (activity.imageUrls != null && activity.imageUrls.size() > 0) {
                    activity.imageCountLayout.setVisibility(View.VISIBLE);
                    activity.imageCountView.setText(activity.imageUrls.size()
                            + "");
                }
                // Sections hidden above are still passed here, and their views keep whatever text
                // they had before.
                activity.initExpandableText(
                        activity.merchantsView, activity.moreMerchantsButton);
                activity.initExpandableText(
                        activity.goodView, activity.moreGoodButton);
                activity.initExpandableText(
                        activity.restaurantView, activity.moreRestaurantButton);
                activity.initExpandableText(
                        activity.atmosphereView, activity.moreAtmosphereButton);
            default:
                break;
        }
    }
}
