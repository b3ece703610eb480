/*
 * Runnable posted 600 ms after a pull refresh; running it calls refreshComplete on the listener's
 * CategoryListActivity.
 */
package com.android.tutuerge.activity;

class DelayedRefreshTask implements Runnable {
	
	
    final CategoryRefreshListener refreshListener;
      
	  DelayedRefreshTask(CategoryRefreshListener refreshListener) {
		  
		    this.refreshListener = refreshListener;

	    }

	@Override
	public void run() {
		refreshListener.categoryActivity.refreshComplete();
		    
	}

}
