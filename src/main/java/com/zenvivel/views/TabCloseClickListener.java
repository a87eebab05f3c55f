package com.zenvivel.views;

import android.view.View;

/**
 * Click handler that closes the ExpandTabView popup, whichever view was clicked.
 */
class TabCloseClickListener implements View.OnClickListener {
       
       final ExpandTabView tabView;
       
       TabCloseClickListener(ExpandTabView expandtabview)
       {
        super();
           tabView = expandtabview;
       }
       
       @Override
       public void onClick(View view)
       {
        tabView.closePopup();
       }
       
    }
