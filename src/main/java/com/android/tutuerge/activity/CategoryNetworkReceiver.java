package com.android.tutuerge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.tutuerge.AppConstants;

class CategoryNetworkReceiver extends BroadcastReceiver {
		
	final CategoryListActivity categoryActivity;
	
	CategoryNetworkReceiver(CategoryListActivity category) {
		this.categoryActivity = category;
	}
	

	@Override  
    public void onReceive(Context context, Intent intent) { 
		
        // Every broadcast resets download mode, whatever its action.
        categoryActivity.resetDownloadMode(); 
        // The ad layout changes only for the matching adSource value: shown on first run if
        // adStatus is "true", hidden after the first run.
        if (categoryActivity.adSource.equals("Umeng"))
        {
	        if (AppConstants.firstRun){
		        if (categoryActivity.adStatus.equals("true")){   
		            categoryActivity.adLayout.setVisibility(View.VISIBLE);
		        }
	        }else{
	    		categoryActivity.adLayout.setVisibility(View.GONE);
	    	}
        }
        
        
  	}   
}
