/*
 * Drives HospitalSearchActivity's search screen on the UI thread. Message 507 shows a progress
 * dialog, resets to page 1 and starts searchHospitals with the stored query. Message 513 hides the
 * dialog and shows either the result list or the no-data container. Message 504 hides the dialog
 * and shows a failure toast. Other codes are ignored.
 */
package com.telbetro.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvivel.common.AppUtils;
import com.zenvivel.common.DialogUtil;
import com.zenvivel.common.ForumConfig;
import com.telbetro.cinema.ExtraInfo;

class HospitalSearchHandler

extends Handler

{

    HospitalSearchHandler(HospitalSearchActivity hos)

    {

        super();

        activity = hos;

    }



    @Override
    public void handleMessage(Message msg)

    {

        switch(msg.what)

        {

        default:

            break;



        case 504:

            activity.dismissProgressDialog();

            AppUtils.showToast(activity, "\u901A\u4FE1\u5931\u8D25,\u8BF7\u68C0\u67E5\u7F51\u7EDC!", 1);

            break;



        case 507:

            activity.progressDialog = DialogUtil.showProgressDialog(activity, null, "\u62FC\u547D\u52A0\u8F7D\u4E2D....", false, true);

            activity.pageNumber = 1;

            activity.searchHospitals(ForumConfig.selectedTitle, "1");

            break;



        case 513:

            activity.dismissProgressDialog();

            activity.resultAdapter.notifyDataSetChanged();

            activity.pullDownView.setVisibility(View.VISIBLE);

            activity.pullDownView.notifyDidLoad(false);

            // A null or empty result swaps in the no-data container and hides the list.
            if(activity.searchResults == null || activity.searchResults.size() == 0)

            {

                activity.noDataContainer.setVisibility(View.VISIBLE);

                activity.listContainer.setVisibility(View.GONE);

            } else

            {

                activity.listContainer.setVisibility(View.VISIBLE);

                activity.noDataContainer.setVisibility(View.GONE);

                if(activity.searchResults.size() > 0)

                {

                    // The page count comes from the first item (title = record count, extra = page
                    // size), rounded up. Example: 21 records at page size 10 give 3 pages. A count
                    // of 1 or less switches load-more off.
                    int recordCount = Integer.parseInt(((ExtraInfo)activity.searchResults.get(0)).getTitle());

                    int pageSize = Integer.parseInt(((ExtraInfo)activity.searchResults.get(0)).getExtra());

                    activity.loadedCount = recordCount / pageSize + (recordCount % pageSize > 0 ? 1 : 0);

                } else

                {

                    activity.loadedCount = 0;

                }

                if(activity.loadedCount <= 1)

                    activity.pullDownView.setNoMoreData(true);

            }

            break;

        }

    }



    final HospitalSearchActivity activity;

}
