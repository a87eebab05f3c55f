/*
 * Handles a tap in the right-hand list of a RegionSelectView. It records the chosen name and value
 * and passes both to the select listener.
 */
package com.zenvivel.views;

import android.view.View;

class CityClickListener implements ChoiceAdapter.OnItemClickListener {
       
       final RegionSelectView owner;
       
       CityClickListener(RegionSelectView regionselectview)
       {
           super();
          this.owner = regionselectview;
       }
       
       @Override
       public void onItemClick(View view, int i)
       {
          // The same index i is read from rightNames and rightValues, which are always refilled
          // together so they stay aligned.
          owner.showText = (String)owner.rightNames.get(i);
           owner.showValue = (String)owner.rightValues.get(i);
          if(owner.onSelectListener != null)
          {
             owner.onSelectListener.onSelect(owner.showText, owner.showValue);
          }
       }
       
    }
