/*
 * Listens to the address radio group that OrderActivityHandler builds and stores the chosen
 * address ID in the activity's shippingId.
 */
package com.ralrano.android;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class AddressCheckedListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final OrderActivityHandler handler;

    AddressCheckedListener(OrderActivityHandler orderactivityhandler)
    {
        handler = orderactivityhandler;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        int j = radiogroup.getCheckedRadioButtonId();
        RadioButton radiobutton = (RadioButton)handler.activity.findViewById(j);
        // The button text ends with the "地址ID:" marker and then the ID, so element 1 of the split
        // is the ID; for example "... \n地址ID:57" yields "57".
        handler.activity.shippingId = radiobutton.getText().toString().split("地址ID:")[1];
    }
}
