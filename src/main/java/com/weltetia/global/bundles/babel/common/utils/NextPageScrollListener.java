/*
 * Asks its NextPageLoader for the next page once the list nears its end, reading the loader's
 * package-private flags directly.
 */
package com.weltetia.global.bundles.babel.common.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class NextPageScrollListener extends RecyclerView.OnScrollListener {

	final NextPageLoader loader;
	
	NextPageScrollListener(NextPageLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
		
	}

	@Override
	public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
        // Triggers only when no load is running, the last page is not reached, the loader is
        // alive, canLoadMore is true and the first page had data. It also needs the last visible
        // position to be within 4 of the item count while not scrolling up. For example, with 20
        // items, position 16 triggers a load. The layout manager must be a LinearLayoutManager.
        if ( loader.loadedLast == true || loader.loading == true ) {
            return;
        }
        
        // 加载器已销毁时停止加载
        if ( loader.destroyed == true ) {
            return;
        }

        if ( loader.canLoadMore == false ) {
        	return;
        }
        
		if ( recyclerview == null || recyclerview.getLayoutManager() == null || recyclerview.getAdapter() == null ) {
			return;
		}
		       
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

        int totalItemCount = recyclerview.getAdapter().getItemCount();

        if ( loader.hasData  )
        {
        	if ( (lastVisiblePosition >= totalItemCount - 4) && dy >= 0 )
        	{
    			loader.loadNextPage();
        	}
        }
	}

}
