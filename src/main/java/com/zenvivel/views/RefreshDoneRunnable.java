package com.zenvivel.views;

import android.view.View;

class RefreshDoneRunnable implements Runnable {
    
    final PullDownView.HeaderAnimationHolder owner;
    
    RefreshDoneRunnable(PullDownView.HeaderAnimationHolder headeranimationholder)
    {
        super();
        owner = headeranimationholder;
    }
    
    @Override
    public void run()
    {
        owner.pullView.prepareRefresh();
        // Clearing the animation first lets INVISIBLE take effect; then the spinner shows and
        // refresh starts.
        owner.pullView.headerArrow.clearAnimation();
        owner.pullView.headerArrow.setVisibility(View.INVISIBLE);
        owner.pullView.headerProgress.setVisibility(View.VISIBLE);
        owner.pullView.refreshListener.onRefresh();
    }
}
