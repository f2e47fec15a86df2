/*
 * Close-button listener: each click collapses the owner's banner, which may also schedule its
 * reshow.
 */
package me.lanvedor.pueer.heart;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {
	
	final BannerController owner;
	
	CollapseClickListener(BannerController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		this.owner.collapseBanner();
	}
}
