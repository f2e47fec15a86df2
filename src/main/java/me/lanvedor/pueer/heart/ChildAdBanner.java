/*
 * AdBanner subclass that adds only a back-reference to the BannerController that creates it.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.view.ViewGroup;

final class ChildAdBanner extends AdBanner {
	final BannerController owner;
	
	ChildAdBanner(BannerController owner, Context context, ViewGroup container) {
		super(context, container);
		this.owner = owner;
	}
}
