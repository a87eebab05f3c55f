package com.zenvivel.views;

class ChildRefreshDoneRunnable implements Runnable {
       
       final PullDownChildView.ChildHeaderAnimationHolder owner;
       
       ChildRefreshDoneRunnable(PullDownChildView.ChildHeaderAnimationHolder childheaderanimationholder)
       {
           super();
              owner = childheaderanimationholder;
       }
       
       @Override
       public void run()
       {
              owner.childView.prepareRefresh();
              // The animation is cleared first because a view with one attached is still drawn
              // while invisible. 4 is INVISIBLE, 0 is VISIBLE.
              owner.childView.headerArrow.clearAnimation();
              owner.childView.headerArrow.setVisibility(4);
              owner.childView.headerProgress.setVisibility(0);
              owner.childView.pullListener.onRefresh();
       }
    }
