package com.zenvivel.views;

import android.view.MotionEvent;

 /**
  * ChildTouchListener for a ScrollChildListView whose five callbacks all return false without
  * doing anything. Returning false reports each touch, item touch or long press as not consumed,
  * leaving any handling to the list view.
  */
 class EmptyTouchListener implements ScrollChildListView.ChildTouchListener {
        
        final ScrollChildListView owner;
        
        EmptyTouchListener(ScrollChildListView scrolloverlistview)
        {
            super();
            owner = scrolloverlistview;
        }
        
        @Override
        public boolean onItemTouchDown(MotionEvent motionevent, int i)
        {
            return false;
        }
        
        @Override
        public boolean onItemTouchUp(MotionEvent motionevent, int i)
        {
            return false;
        }
        
        @Override
        public boolean onTouchDown(MotionEvent motionevent)
        {
            return false;
        }
        
        @Override
        public boolean onItemLongPress(MotionEvent motionevent, int i)
        {
            return false;
        }
        
        @Override
        public boolean onTouchUp(MotionEvent motionevent)
        {
            return false;
        }
    }
