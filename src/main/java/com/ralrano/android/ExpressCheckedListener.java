/*
 * Listens to the express radio group that OrderActivityHandler builds and stores the selected
 * entry's ID in the activity's paymentId.
 */
package com.ralrano.android;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ExpressCheckedListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final OrderActivityHandler handler;

    ExpressCheckedListener(OrderActivityHandler orderactivityhandler)
    {
        handler = orderactivityhandler;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        int j = radiogroup.getCheckedRadioButtonId();
        RadioButton radiobutton = (RadioButton)handler.activity.findViewById(j);
        // The ID is whatever follows the "配送ID:" marker in the button text; for example "A
        // 配送ID:3" gives "3".
        handler.activity.paymentId = radiobutton.getText().toString().split("配送ID:")[1];
    }
}
