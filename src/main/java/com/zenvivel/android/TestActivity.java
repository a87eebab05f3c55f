/*
 * Activity that only runs the base onCreate and sets no layout. It keeps a CommentImageGetter
 * built with this activity as an Html.ImageGetter, plus two HTML strings with img tags in the form
 * that Html.fromHtml hands to such a getter.
 */
package com.zenvivel.android;

import android.os.Bundle;
import android.text.Html;

import com.zenvivel.common.BaseActivity;

public class TestActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    final Html.ImageGetter imageGetter = new CommentImageGetter(TestActivity.this);

    String sampleHtml = "ABCABCABCABCABCABCABCABCABCABCABCABC<img id='aimg_UK698' onclick='zoom(this, this.src, 0, 0, 1)' " +
            "class='zoom' src='http://ww1.sinaimg.cn/large/4bf62e5djw1eab1yg5cinj20c60240t4.jpg' " +
            "onmouseover='img_onmouseoverfunc(this)' onload='thumbImg(this)' border='0' alt='' /><br />def";

    final String testInfo = "测试图片信息：<br>" + "<img src=\"http://img.forum.example/forum/201311/03/152742jtktkteb7mttha5q.jpg.thumb.jpg\" />";

}
