/*
 * Keeps OrderActivity's quantity field within bounds and the total price in step as the user
 * types. Empty text becomes 1, values above 99 become 99, and the total shown is the unit price
 * times the quantity.
 */
package com.ralrano.android;

import android.text.Editable;
import android.text.TextWatcher;
import com.ralrano.android.util.CommonUtils;

class QuantityTextWatcher implements TextWatcher {

	final OrderActivity activity;

	QuantityTextWatcher(OrderActivity orderactivity) {
		activity = orderactivity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// Each setText here fires onTextChanged again. The inner pass finds a valid value and
		// changes nothing, so the recursion stops after one level.
		if (!this.activity.numberInput.getText().toString().equals("")) {
			if (Integer.parseInt(this.activity.numberInput.getText()
					.toString()) > 99) {
				this.activity.numberInput.setText("99");
			}
		} else {
			this.activity.numberInput.setText("1");
		}
		this.activity.quantity = Integer.parseInt(this.activity.numberInput
				.getText().toString());
		if ((this.activity.orderResult.getPrice() != null)
				&& (!this.activity.orderResult.getPrice().equals(""))) {
			// Example: a price of "12.5" and quantity 3 show "37.5元". A null or empty price leaves
			// the total view unchanged.
			double d = Double.parseDouble(this.activity.orderResult.getPrice());
			CommonUtils.logMessage("totalprice", "totalprice:"
					+ this.activity.quantity * d);
			this.activity.totalPriceView.setText(d * this.activity.quantity
					+ "元");
		}
	}
}
