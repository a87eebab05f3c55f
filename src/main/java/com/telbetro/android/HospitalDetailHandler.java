/*
 * Fills HospitalDetailActivity's detail views on the UI thread once a background load posts its
 * result. Code -1 shows a failure toast. Code 512 copies fields from activity.hospitalInfo into
 * the text views, builds the phone number list and starts the image load. Other codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvivel.common.AppUtils;

import java.util.ArrayList;

class HospitalDetailHandler

extends Handler

{

    HospitalDetailHandler(HospitalDetailActivity hospitaldetailactivity)

    {

        super();

        activity = hospitaldetailactivity;

    }



    @Override
    public void handleMessage(Message message)

    {

        switch(message.what)

        {

        case -1:

            AppUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1);

            break;



        case 512:

            // The merchants text gets a fixed prefix before the show-time value.
            // bindExpandListener then attaches the collapse logic to that view.
            activity.merchantsView.setText((new StringBuilder()).append("\u3000\u3000").append(activity.hospitalInfo.getShowTime()).toString());

            activity.bindExpandListener(activity.merchantsView, activity.moreMerchantsView);

            activity.nickView.setText(activity.hospitalInfo.getReleaseDate());

            activity.gradeView.setText(activity.hospitalInfo.getCover());

            activity.typeView.setText(activity.hospitalInfo.getRatingFinal());

            activity.telView.setText(activity.hospitalInfo.getTag());

            // telList is rebuilt on every 512 message, so it starts empty; it is filled only when
            // passedInfo has a non-empty description.
            activity.telList = new ArrayList();

            if(activity.passedInfo.getDescription() != null && !activity.passedInfo.getDescription().equals(""))

            {

                // The tag is split on commas. Fewer than two parts, e.g. "a", sets useDialDirect.
                // Two or more, e.g. "a,b", clear it and copy each part into telList in order.
                String telnos[] = activity.hospitalInfo.getTag().split(",");

                if(telnos == null || telnos.length < 2)

                {

                    activity.useDialDirect = true;

                } else

                {

                    activity.useDialDirect = false;

                    String as[];

                    int j = (as = telnos).length;

                    for(int i = 0; i < j; i++)

                    {

                        String tf = as[i];

                        activity.telList.add(tf);

                    }



                }

            }

            activity.websiteView.setText(activity.hospitalInfo.getSummary());

            // The same placeholder is used while loading, for an empty URI and on failure, with
            // memory and disk caching. The image view gets a background image first, so something
            // is shown before the loader finishes.
            activity.displayOptions = (new DisplayImageOptions.Builder()).showStubImage(R.drawable.default_wxxy_img).showImageForEmptyUri(R.drawable.default_wxxy_img).showImageOnFail(R.drawable.default_wxxy_img).cacheInMemory(true).cacheOnDisc(true).build();

            activity.imageView.setImageResource(R.drawable.hospital_imgbg);

            HospitalDetailActivity.imageLoader.displayImage(activity.hospitalInfo.getActor2(), activity.imageView, activity.displayOptions);

            break;

        }

    }



    final HospitalDetailActivity activity;

}
