/*
 * Click listener for one page of the top banner pager. It opens ForumPostActivity for that
 * banner's thread, reading the banner list through the adapter's owning activity.
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;

import com.zenvivel.android.ForumPostActivity;
import com.zenvivel.model.BannerItem;

class ForumPostClickListener implements View.OnClickListener {

    final BBSHomeActivity.TopImagePagerAdapter adapter;
    private final int position;

    ForumPostClickListener(BBSHomeActivity.TopImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(this.adapter.activity, ForumPostActivity.class);
        // A banner carries no forum id, so an empty fid is sent and only the tid picks the post.
        intent1.putExtra("fid", "");
        intent1.putExtra("tid", ((BannerItem) this.adapter.activity.topBanners.get(this.position)).getTid());
        this.adapter.activity.startActivity(intent1);
    }
}
