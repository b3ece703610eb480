/*
 * Runnable posted 100 ms after a network load-more; running it calls refreshComplete on the
 * listener's CategoryListActivity.
 */
package com.android.tutuerge.activity;

class DelayedLoadTask implements Runnable {
	
	
    final CategoryRefreshListener refreshListener;
      
	  DelayedLoadTask(CategoryRefreshListener refreshListener) {
		  
		    this.refreshListener = refreshListener;

	    }

	@Override
	public void run() {
		refreshListener.categoryActivity.refreshComplete();
		    
	}

}
