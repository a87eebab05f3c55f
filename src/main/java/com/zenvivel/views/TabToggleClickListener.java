package com.zenvivel.views;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Click handler for the ExpandTabView toggle buttons. It moves the selection to the tapped button,
 * toggles the popup and reports the tab.
 */
class TabToggleClickListener implements View.OnClickListener {
       
       final ExpandTabView tabView;
       
       TabToggleClickListener(ExpandTabView expandtabview)
       {
        super();
           tabView = expandtabview;
       }
       
       @Override
       public void onClick(View view)
       {
           ToggleButton togglebutton = (ToggleButton)view;
          // Tapping a different button unchecks the previous one, so it does not stay checked.
          if(tabView.selectedButton != null && tabView.selectedButton != togglebutton)
              tabView.selectedButton.setChecked(false);
           tabView.selectedButton = togglebutton;
           // Each button's tag must hold its position as an Integer, or this cast fails.
           tabView.selectedPosition = (Integer)tabView.selectedButton.getTag();
           tabView.togglePopup();
          // The listener hears only checked taps, not the uncheck that comes from tapping the same
          // button again.
          if(tabView.onButtonClickListener != null && togglebutton.isChecked())
              tabView.onButtonClickListener.onButtonClick(tabView.selectedPosition);
       }
       
    }
