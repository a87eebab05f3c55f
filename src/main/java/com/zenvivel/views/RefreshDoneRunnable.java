package com.zenvivel.views;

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
        // Clearing the animation first lets INVISIBLE (4) take effect; then the spinner shows (0,
        // VISIBLE) and refresh starts.
        owner.pullView.headerArrow.clearAnimation();
        owner.pullView.headerArrow.setVisibility(4);
        owner.pullView.headerProgress.setVisibility(0);
        owner.pullView.refreshListener.onRefresh();
    }
}
