package com.zenvivel.views;

import android.view.View;

import java.util.Collection;

/**
 * Handles a tap in the left-hand list of a RegionSelectView. It replaces the right-hand names and
 * values with those of the tapped group.
 */
class ProvinceClickListener implements ChoiceAdapter.OnItemClickListener {
       
       final RegionSelectView owner;

       ProvinceClickListener(RegionSelectView regionselectview)
       {
           super();
          this.owner = regionselectview;
       }

       @Override
       public void onItemClick(View view, int i)
       {
           // initViews stores keys 0 to n-1, so an i below size is always a stored key. Both right
           // lists are cleared and refilled together so they stay aligned.
           if(i < owner.cityNames.size())
           {
               owner.rightNames.clear();
              owner.rightValues.clear();
               owner.rightNames.addAll((Collection)owner.cityNames.get(i));
              owner.rightValues.addAll((Collection)owner.cityValues.get(i));
              owner.rightAdapter.notifyDataSetChanged();
           }
       }

    }
